/*
 * Opens the attestation detail screen from the home screen's page, logged in either as a publisher
 * (101) or as an institution (102) on the "auth" data. It checks the header texts and the list of
 * detail rows with their images. One test rebinds a single view holder to several positions. This
 * shows that each bind resets the row's visibility and images.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.adapter.AttestationDetailAdapter;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the list lay out its rows before getChildAt reads them.
 */
@Config(qualifiers = "h2000dp")
public class AttestationDetailActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("auth");
    }

    /** Opens the screen as the app does: the "认证详情" entry of the home screen's "我的" page. */
    private AttestationDetailActivity open() throws Exception {
        // tapMineEntry returns the intent that the entry started; launching that intent gives the
        // screen the same extras it gets in the app.
        Intent next = tapMineEntry("认证详情");
        assertEquals(AttestationDetailActivity.class.getName(), next.getComponent().getClassName());
        return start(AttestationDetailActivity.class, next);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAPublishersAttestation() throws Exception {
        login("101", "t1");
        AttestationDetailActivity a = open();
        assertEquals("美秀认证发布者", text(a.getWindow().getDecorView(), R.id.text_type));
        assertEquals("美秀号: 1", text(a.getWindow().getDecorView(), R.id.text_content));
        assertTrue(text(a.getWindow().getDecorView(), R.id.text_info).contains("姓名: 王小美\n"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.text_info).contains("国籍: 中国\n"));
        View row = ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("个人介绍: 短视频作者", text(row, R.id.text_detail));
        // image_container holds one child per image of the row, two here.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.image_container)).getChildCount());
    }

    @Test
    public void showsAnInstitutionAndAReusedRowKeepsOnlyItsOwnImages() throws Exception {
        login("102", "t2");
        AttestationDetailActivity a = open();
        assertEquals("美秀官方认证机构", text(a.getWindow().getDecorView(), R.id.text_type));
        assertTrue(text(a.getWindow().getDecorView(), R.id.text_info).startsWith("机构名称: 星河传媒\n"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        AttestationDetailAdapter adapter = (AttestationDetailAdapter) rv.getAdapter();
        // One holder is bound to positions 0, 1 and 2 in turn, as RecyclerView does when it reuses
        // a row.
        BaseViewHolder holder = adapter.createViewHolder(rv, 0);
        View detail = holder.itemView.findViewById(R.id.text_detail);
        ViewGroup images = holder.itemView.findViewById(R.id.image_container);
        adapter.bindViewHolder(holder, 0);
        assertEquals("机构介绍: 传媒机构", ((TextView) detail).getText().toString());
        adapter.bindViewHolder(holder, 1);
        // Row 1 has no text and no images, so nothing bound for row 0 may be left in the
        // container.
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(0, images.getChildCount());
        adapter.bindViewHolder(holder, 2);
        // Row 2 shows its text again and holds only its own single image.
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(1, images.getChildCount());
    }

    @Test
    public void aPublisherWithoutNationalityStillShows() throws Exception {
        // Removing is_china from the first auth record checks that the screen still opens; the
        // missing value is printed as null.
        server.data().getJSONArray("auths").getJSONObject(0).remove("is_china");
        login("101", "t1");
        AttestationDetailActivity a = open();
        assertTrue(text(a.getWindow().getDecorView(), R.id.text_info).contains("国籍: null\n民族: "));
    }
}
