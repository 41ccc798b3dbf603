/*
 * Tests for the invitation screen against the "invites" fixture: the invite totals and QR image,
 * sharing the invite link through the share dialog and the system chooser, and saving the invite
 * image to the album, which only works once both storage permissions are granted.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.UserBean;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyInvitedActivityTest extends AppTest {

    private MyInvitedActivity mActivity;

    @Before
    public void setUp() throws Exception {
        startServer("invites");
        login("101", "tok101");
        CommonAppConfig.getInstance().setUserBean(new UserBean());
        mActivity = start(MyInvitedActivity.class);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsQrAndShareOfTheLink() throws Exception {
        assertEquals("2", text(R.id.tv_invited_friend_digital));
        assertEquals("2.5", text(R.id.tv_invited_benefit_digital));
        assertEquals("5.0", text(R.id.tv_invited_all_benefit_digital));
        // The QR code is drawn into the image view when the screen is created; a null drawable
        // means it was not generated.
        assertNotNull(((ImageView) mActivity.findViewById(R.id.img_qr)).getDrawable());

        mActivity.findViewById(R.id.tv_save_album1).performClick();
        // The short advance lets the share dialog fragment be added before it is looked up by its
        // tag.
        advance(10);
        DialogFragment share = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
        ViewText.find(share.getDialog().getWindow().getDecorView(), "微信").performClick();
        Intent chooser = nextStarted();
        // Sharing goes through the system chooser; the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the same invite link the account screen copies: server url
        // plus /reg?code=.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.url() + "/reg?code=MB7"));
    }

    @Test
    public void savingToTheAlbumNeedsTheStoragePermissions() throws Exception {
        // With neither storage permission granted, the first tap saves nothing and shows no toast.
        mActivity.findViewById(R.id.tv_save_album).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        mActivity.findViewById(R.id.tv_save_album).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one file lands in the public Pictures directory after the granted save.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }
}
