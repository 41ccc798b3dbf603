/*
 * Drives the video-call screen HHAvChatAct end to end under Robolectric. Each test logs user 5001
 * in and reaches the screen in one of two ways: by placing a call from CallDoctorActivity, or by
 * having doctor 7001 ring. It then plays the doctor's side through doctor(...) requests, while
 * settle(...) lets the given milliseconds pass. Assertions read the screen's views and toasts,
 * plus the server records that item(...) and events(...) return, so each test checks both what the
 * user sees and what the server was told. The helpers need a fixed order: startDoctor, then login,
 * then the call, then open, because open uses the intent the call started.
 */
package com.galmenix.android.sdk.module.video.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.rts.widget.CanvasImageView;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.velvenix.main.activity.hehuancun.CallDoctorActivity;
import com.velvenix.test.DoctorTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class HHAvChatActTest extends DoctorTest {

    /**
     * The Robolectric application, used for login, permission grants, and reading started
     * activities and popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, and read by every helper that looks up views, so it is null until a call screen
     * has been opened.
     */
    private HHAvChatAct screen;
    /**
     * Written by the callback listener some tests install; it stays null when no evaluation
     * callback fires, which one test asserts.
     */
    private String evaluated;

    /** Logs in, taps the video-doctor screen's call button and opens the call screen it starts. */
    private void call() throws Exception {
        HHDoctor.login(app, "hh-5001", null);
        // settle(0) runs queued work without letting time pass, so the login has finished before
        // the call button is pressed.
        settle(0);
        // Clicking image_call on CallDoctorActivity starts the call screen, and nextStarted then
        // yields that intent for open.
        start(CallDoctorActivity.class).findViewById(com.velvenix.main.R.id.image_call).performClick();
        settle(0);
        open(nextStarted());
    }

    private void open(Intent intent) throws Exception {
        // Granted before setup, so the activity already holds both audio and camera permission
        // while it is created.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(HHAvChatAct.class, intent).setup().get();
        settle(0);
    }

    /** The doctor's call to this user rings; the call screen it opens. */
    private void ring() throws Exception {
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        // Signal.call from doctor 7001 to user 5001 carries order HH0901 as its extra; the 1300 ms
        // settle lets the incoming call reach the client and start the screen.
        doctor("7001", "d-7001", "Signal.call", "to", "5001", "extra", "HH0901");
        settle(1300);
        open(nextStarted());
    }

    /** A call to doctor 7001 that the doctor accepted. */
    private void chat() throws Exception {
        call();
        // The doctor accepts chat 1001, the id the later assertions look up for this call.
        doctor("7001", "d-7001", "Signal.accept", "chatId", "1001");
        settle(1100);
        // chat() returns only once the in-call view is shown, so tests built on it start from an
        // accepted chat.
        assertTrue(shown(R.id.chat));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return screen.findViewById(id).isShown();
    }

    /**
     * Polls the doctor's pending events as that doctor and joins their type fields with spaces; a
     * call followed by a hang-up gives "call hangup", and no events give an empty result.
     */
    private String events(String doctor) throws Exception {
        StringBuilder types = new StringBuilder();
        for (Object e : doctor(doctor, "d-" + doctor, "Signal.poll").getJSONArray("events")) {
            types.append(((JSONObject) e).getString("type")).append(' ');
        }
        return types.toString().trim();
    }

    /**
     * Reads one field of order HH1001, the order the call tests place.
     */
    private String order(String field) {
        return item("orders", "orderid", "HH1001").getString(field);
    }

    /** A real picture (the queue's placeholder) as a file URL. */
    private String picture() throws Exception {
        // The file is copied from the module's own drawable so image loaders get a real, decodable
        // PNG; the path is relative, so tests must run from the module directory.
        File file = File.createTempFile("license", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created the empty target
        // file.
        Files.copy(Paths.get("src/main/res/drawable-xxhdpi/hp_line_up_image.png"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(file).toString();
    }

    /** Waits for work of other threads (Glide, the doodle's worker) to reach the screen. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 300 times at 10 ms each, about 3 s of wall time, with settle(0) between
        // checks so posted results get delivered; the final assertTrue fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            settle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void cancelWhileCallingEndsTheCallAndTheScreen() throws Exception {
        startDoctor("hh_chat");
        call();
        assertEquals("正在等待医生接听…", text(R.id.des));
        assertEquals("王医生", text(R.id.name));
        screen.findViewById(R.id.cancel).performClick();
        settle(0);
        // Cancelling before the doctor answers ends chat 1001, cancels the order with call_cancel,
        // and leaves the doctor a call event followed by a hangup.
        assertEquals("ended", item("chats", "chatId", 1001).getString("state"));
        assertEquals("cancelled call_cancel", order("status") + " " + order("cancelType"));
        assertEquals("call hangup", events("7001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noAnswerWithin15SecondsEndsTheCallAsTimedOut() throws Exception {
        startDoctor("hh_chat");
        call();
        // At 14 s the screen is still open; the next second crosses the 15 s limit, which toasts
        // code 408 and cancels the call.
        settle(14000);
        assertFalse(screen.isFinishing());
        settle(1000);
        assertEquals("呼叫超时 code =408", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled call_cancel", order("status") + " " + order("cancelType"));
        assertEquals("ended", item("chats", "chatId", 1001).getString("state"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAcceptedChatCountsItsTimeAndTheHangUpReportsItThenTheEvaluationOpens() throws Exception {
        startDoctor("hh_chat");
        // Records both ids the evaluation callback receives, so the assertion can check the order
        // and the doctor together.
        HHDoctor.setCallbackListener((orderId, doctorId) -> evaluated = orderId + " " + doctorId);
        chat();
        assertFalse(shown(R.id.incoming_view));
        assertEquals("王医生", text(R.id.hh_doctor_info));
        // Three seconds of settling show as 00:03 on the timer label.
        settle(3000);
        assertEquals("00:03", text(R.id.time_label));

        screen.findViewById(R.id.hand_up).performClick();
        settle(0);
        assertEquals("ended", item("chats", "chatId", 1001).getString("state"));
        assertEquals("finished", order("status"));
        // chatTime is stored in milliseconds, and integer division by 1000 accepts any value from
        // 3000 to 3999.
        assertTrue(Integer.parseInt(order("chatTime")) / 1000 == 3);
        assertEquals("HH1001 D7001", evaluated);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDoctorHangingUpEndsTheChatAndNoEvaluationOpensWhenTheSdkTurnsItOff() throws Exception {
        HHSDKOptions options = new HHSDKOptions("9001");
        // Evaluation is switched off in the SDK options before the server starts, so the listener
        // must never fire and evaluated stays null.
        options.isOpenEvaluation = false;
        HHDoctor.init(app, options);
        startDoctor("hh_chat");
        HHDoctor.setCallbackListener((orderId, doctorId) -> evaluated = orderId);
        chat();
        doctor("7001", "d-7001", "Signal.hangup", "chatId", "1001");
        settle(1100);
        assertEquals("通话已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("finished", order("status"));
        assertNull(evaluated);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theToolsFlashOnlyTheBackCameraAndTheLicenceOpensInItsWindowUntilClosed() throws Exception {
        startDoctor("hh_chat");
        String license = picture();
        // The picture URL is put on doctor 7001's record before the call, so the licence popup
        // loads the temp picture.
        item("doctors", "uuid", 7001).put("license", license);
        chat();
        screen.findViewById(R.id.showTools).performClick();
        ViewGroup tools = screen.findViewById(R.id.tools);
        assertTrue(tools.isShown());
        // The first tool is the flash: with the front camera it only toasts, and after the change
        // button switches cameras it becomes selected.
        tools.getChildAt(0).performClick();
        assertEquals("请先切换摄像头", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.change).performClick();
        tools.getChildAt(0).performClick();
        assertTrue(tools.getChildAt(0).isSelected());

        // The second tool hides the tool bar and opens the licence popup; the image arrives from
        // another thread, hence waitFor before closing.
        tools.getChildAt(1).performClick();
        assertFalse(tools.isShown());
        PopupWindow licence = shadowOf(app).getLatestPopupWindow();
        assertTrue(licence.isShowing());
        ImageView image = licence.getContentView().findViewById(R.id.hh_doctor_certificate);
        waitFor(() -> image.getDrawable() != null);
        licence.getContentView().findViewById(R.id.hh_certificate_close).performClick();
        assertFalse(licence.isShowing());
    }

    @Test
    public void theDoctorsCallIsAcceptedWithItsButtonAndTheServerHearsOfIt() throws Exception {
        startDoctor("hh_ring");
        ring();
        assertEquals("医生邀请你视频问诊", text(R.id.des));
        assertEquals("王医生", text(R.id.name));
        // A ringing incoming call has no cancel button, only accept and refuse.
        assertFalse(shown(R.id.cancel));
        screen.findViewById(R.id.accept).performClick();
        settle(0);
        assertTrue(shown(R.id.chat));
        // Accepting moves both chat 1001 and order HH0901 to chatting, and the doctor's only new
        // event is accept.
        assertEquals("chatting", item("chats", "chatId", 1001).getString("state"));
        assertEquals("chatting", item("orders", "orderid", "HH0901").getString("status"));
        assertEquals("accept", events("7001"));
    }

    @Test
    public void theDoctorsCallRefusedTellsTheDoctorAndCancelsTheOrder() throws Exception {
        startDoctor("hh_ring");
        ring();
        screen.findViewById(R.id.refuse).performClick();
        settle(0);
        // Refusing leaves the doctor a reject event, cancels order HH0901 and closes the screen.
        assertEquals("reject", events("7001"));
        assertEquals("cancelled", item("orders", "orderid", "HH0901").getString("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onASoundDeviceTheAcceptedCallOpensStraightInTheChat() throws Exception {
        // With the sound option, HHDoctor.onAccept accepts the ring before any screen opens, so
        // the screen starts in the chat view with the incoming view hidden.
        HHDoctor.init(app, HHSDKOptions.defaultSoundOption("9001"));
        startDoctor("hh_ring");
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        doctor("7001", "d-7001", "Signal.call", "to", "5001", "extra", "HH0901");
        settle(1300);
        HHDoctor.onAccept(app, null);
        settle(0);
        open(nextStarted());
        assertTrue(shown(R.id.chat));
        assertFalse(shown(R.id.incoming_view));
        assertEquals("chatting", item("chats", "chatId", 1001).getString("state"));
    }

    @Test
    public void aPhotoFromTheAlbumIsUploadedAndSentAndTheUploadListShowsIt() throws Exception {
        startDoctor("hh_chat");
        chat();
        screen.findViewById(R.id.photos).performClick();
        // The photos button shows a sheet whose second item picks from the album; clicking it
        // starts an ACTION_GET_CONTENT request for a result.
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("从相册选择", shadowOf(sheet).getItems()[1].toString());
        shadowOf(sheet).clickOnItem(1);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        String photo = picture();
        // Returning the temp picture uploads it: the server's first upload has the file's byte
        // size, its URL becomes the first image on order HH1001, and the upload counter reads 1.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        settle(0);

        assertEquals("图片已发送给医生", ShadowToast.getTextOfLatestToast());
        JSONObject upload = doctorServer.data().getJSONArray("uploads").getJSONObject(0);
        assertEquals(new File(Uri.parse(photo).getPath()).length(), upload.getLongValue("size"));
        assertEquals(upload.getString("url"), item("orders", "orderid", "HH1001").getJSONArray("images").getString(0));
        assertEquals("1", text(R.id.upload));

        // The counter opens UploadListAct, whose first row shows the file's name followed by the
        // uploaded label.
        screen.findViewById(R.id.upload).performClick();
        Intent list = nextStarted();
        assertEquals(UploadListAct.class.getName(), list.getComponent().getClassName());
        RecyclerView rows = Robolectric.buildActivity(UploadListAct.class, list).setup().get().findViewById(R.id.recycler);
        assertEquals(Uri.parse(photo).getLastPathSegment() + "\n已上传", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void theDoctorsTransferCountsDownThenCallsTheNewDoctorInTheSameScreen() throws Exception {
        startDoctor("hh_transfer");
        chat();
        // HH.transfer to doctor 7002 shows the tips view, and hang-up stays disabled while the
        // countdown runs.
        doctor("7001", "d-7001", "HH.transfer", "orderId", "HH1001", "doctorUuid", "7002");
        settle(1100);
        assertTrue(shown(R.id.tips));
        // The countdown ticks on a java.util.Timer, in real time.
        for (int i = 0; i < 300 && !text(R.id.tips).endsWith("秒后将为你转呼"); i++) {
            Thread.sleep(10);
            settle(0);
        }
        assertTrue(text(R.id.tips).endsWith("秒后将为你转呼"));
        assertFalse(screen.findViewById(R.id.hand_up).isEnabled());

        // After the countdown, chat 1001 ends and chat 1002 calls 7002 for the same order in the
        // same screen; the screen shows the new doctor's name and, once 7002 accepts, the chat
        // view.
        settle(3000);
        assertEquals("ended", item("chats", "chatId", 1001).getString("state"));
        JSONObject next = item("chats", "chatId", 1002);
        assertEquals("7002 HH1001 calling", next.getString("to") + " " + next.getString("extra") + " " + next.getString("state"));
        assertTrue(shown(R.id.incoming_view));
        assertEquals("李医生", text(R.id.name));
        doctor("7002", "d-7002", "Signal.accept", "chatId", "1002");
        settle(1100);
        assertTrue(shown(R.id.chat));
        assertEquals("李医生", text(R.id.hh_doctor_info));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTransferToADepartmentCallsItsFreeDoctor() throws Exception {
        startDoctor("hh_transfer");
        chat();
        // A transfer naming deptId instead of doctorUuid makes the server pick doctor 7002 from
        // that department and mark him busy; 4100 ms covers the hand-off and the countdown.
        doctor("7001", "d-7001", "HH.transfer", "orderId", "HH1001", "deptId", "erke");
        settle(4100);
        JSONObject next = item("chats", "chatId", 1002);
        assertEquals("7002 HH1001", next.getString("to") + " " + next.getString("extra"));
        assertEquals("李医生", text(R.id.name));
        assertTrue(item("doctors", "uuid", 7002).getBooleanValue("busy"));
    }

    @Test
    public void aTransferAfterTheDoctorHungUpLeavesTheCallLockFree() throws Exception {
        startDoctor("hh_transfer");
        chat();
        doctor("7001", "d-7001", "Signal.hangup", "chatId", "1001");
        settle(1100);
        assertTrue(screen.isFinishing());
        // The transfer arrives after the screen has already finished, and the call observer must
        // not be left marked as in a call.
        doctor("7001", "d-7001", "HH.transfer", "orderId", "HH1001", "doctorUuid", "7002");
        settle(1100);
        assertFalse(AvChatObserver.getInstance().isCall());
    }

    @Test
    public void aChatWithNoDoctorStillGoesOnAfterTheEvaluationOpens() throws Exception {
        startDoctor("hh_chat");
        HHDoctor.setCallbackListener((orderId, doctorId) -> evaluated = orderId);
        chat();
        // A ChatVM built directly, with order HH1001 and a null doctor; finish must still report
        // the order to the listener and then run mNext.
        ChatVM vm = new ChatVM(screen);
        vm.addData("HH1001", null);
        boolean[] next = {false};
        vm.mNext = () -> next[0] = true;
        vm.finish();
        settle(0);
        assertEquals("HH1001", evaluated);
        assertTrue(next[0]);
    }

    @Test
    public void theDoctorsDoodleInviteOpensTheWindowWhereItsStrokesDrawAndClear() throws Exception {
        startDoctor("hh_chat");
        chat();
        Dialog window = invite();
        // Taking the invite adds user 5001 to the members of channel C1001.
        assertTrue(item("channels", "channelId", "C1001").getJSONArray("members").contains("5001"));
        View image = window.findViewById(R.id.canvas_image);

        // A stroke starting at (10,10) and continued to (40,60) paints on the canvas view, and
        // Clear removes it; both are checked by drawing the view into a bitmap.
        control("Doodle", "{\"x\":10,\"y\":10,\"start\":true}");
        control("Doodle", "{\"x\":40,\"y\":60}");
        waitFor(() -> strokes(image));
        control("Clear", null);
        waitFor(() -> !strokes(image));

        // Hanging up in the doodle window closes it and ends the whole call: after the original
        // call event the doctor sees channelHangup then hangup, and the order finishes.
        window.findViewById(R.id.hh_hang_up).performClick();
        settle(0);
        assertFalse(window.isShowing());
        assertEquals("call channelHangup hangup", events("7001"));
        assertEquals("finished", order("status"));
        assertTrue(screen.isFinishing());
    }

    /** The doctor invites to doodle on a picture; the window it opens once its picture is in. */
    private Dialog invite() throws Exception {
        // Invites user 5001 with the order and an 80 by 80 picture; the latest dialog must be a
        // showing RTSWindow, and its image loads off the main thread before this returns.
        doctor("7001", "d-7001", "Signal.invite", "to", "5001",
                "customInfo", "{\"orderId\":\"HH1001\",\"imageUrl\":\"" + picture() + "\",\"width\":80,\"height\":80}");
        settle(1100);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof RTSWindow && window.isShowing());
        waitFor(() -> ((ImageView) window.findViewById(R.id.canvas_image)).getDrawable() != null);
        return window;
    }

    private void control(String command, String data) throws Exception {
        // data is inserted as raw JSON, so a null data argument becomes a JSON null.
        doctor("7001", "d-7001", "Signal.channelControl", "channelId", "C1001",
                "customInfo", "{\"orderId\":\"HH1001\",\"command\":\"" + command + "\",\"data\":" + data + "}");
        settle(1100);
    }

    @Test
    public void theDoctorsImageActionsZoomRotateAndMoveTheDoodleImage() throws Exception {
        startDoctor("hh_chat");
        chat();
        CanvasImageView image = invite().findViewById(R.id.canvas_image);
        GestureController controller = image.getController();
        // Zoom 1 then 2 sets the zoom to twice the fit zoom, a 90 degree Rotate brings the zoom
        // back to fit, and a Move with x 20 shifts the state's x past zero.
        control("Zoom", "{\"zoom\":1}");
        control("Zoom", "{\"zoom\":2}");
        waitFor(() -> controller.getState().getZoom() == 2 * controller.getFitZoom());
        control("Rotate", "{\"rotate\":90}");
        waitFor(() -> image.getRotation() == 90);
        assertEquals(controller.getFitZoom(), controller.getState().getZoom(), 0.001);
        control("Move", "{\"x\":20,\"y\":0}");
        waitFor(() -> controller.getState().getX() > 0);
    }

    @Test
    public void aControlAfterTheChannelClosedOnAWindowNoLongerShownIsDropped() throws Exception {
        startDoctor("hh_chat");
        chat();
        // With the window dismissed and the channel closed, a later Clear is dropped and the
        // screen stays open.
        invite().dismiss();
        doctor("7001", "d-7001", "Signal.closeChannel", "channelId", "C1001");
        settle(1100);
        control("Clear", null);
        assertFalse(screen.isFinishing());
    }

    /**
     * Draws the view into a 100 by 100 bitmap and reports whether the shadow canvas recorded any
     * path drawing, meaning at least one stroke was painted.
     */
    private static boolean strokes(View image) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        image.draw(canvas);
        return shadowOf(canvas).getPathPaintHistoryCount() > 0;
    }

    @Test
    public void aDoodleChannelClosedBeforeTheJoinToastsTheJoinError() throws Exception {
        startDoctor("hh_chat");
        chat();
        // The invite is followed at once by a channel close, before the join completes, so the
        // join fails with a toast carrying 10404 and no doodle window opens.
        doctor("7001", "d-7001", "Signal.invite", "to", "5001", "customInfo", "{\"orderId\":\"HH1001\",\"imageUrl\":\"\"}");
        doctor("7001", "d-7001", "Signal.closeChannel", "channelId", "C1001");
        settle(1100);
        assertEquals("远程标注加入失败(10404)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RTSWindow);
    }

    @Test
    public void inLineTheQueueShowsThePlaceAndTheWaitTimesOutWithItsTip() throws Exception {
        startDoctor("hh_lineup");
        call();
        // With the lineup data the call lands in a queue: order HH1002 is in lineup, and the tips
        // show nobody ahead.
        settle(1100);
        assertTrue(shown(R.id.lineup_tips));
        assertEquals("排队中，你前面还有0人", text(R.id.lineup_tips));
        assertEquals("lineup", item("orders", "orderid", "HH1002").getString("status"));

        // Five minutes on the main looper trip the queue timeout, which shows an HHTipDialog;
        // three more seconds close it and cancel the order as call_cancel_timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        settle(0);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof HHTipDialog && tip.isShowing());
        // The tip text is the first child of the dialog's content layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("排队超时，请稍后重新呼叫", ((TextView) content.getChildAt(0)).getText().toString());
        settle(3000);
        assertFalse(tip.isShowing());
        JSONObject order = item("orders", "orderid", "HH1002");
        assertEquals("cancelled call_cancel_timeout", order.getString("status") + " " + order.getString("cancelType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inLineTheFreedDoctorIsCalled() throws Exception {
        startDoctor("hh_lineup");
        call();
        settle(1100);
        // User 5002 interrupting order HH0901 frees doctor 7001, so the queued call leaves the
        // line and chat 1001 calls 7001 for order HH1002.
        doctor("5002", "hh-5002", "HH.interrupt", "uuid", "5002", "orderId", "HH0901");
        settle(1100);
        assertFalse(shown(R.id.lineup_tips));
        assertEquals("王医生", text(R.id.name));
        JSONObject chat = item("chats", "chatId", 1001);
        assertEquals("7001 HH1002 calling", chat.getString("to") + " " + chat.getString("extra") + " " + chat.getString("state"));
    }
}
