/*
 * Drives the account screens through Robolectric against the test server. Each test logs in,
 * builds one screen with start and clicks its views. It then checks the request form the screen
 * posted, the dialog, toast or intent it produced, the values kept through SPUtil, and the sticky
 * EventMsgObject it posted on the default EventBus. Each reply is passed to answer before the
 * click that sends its request. The picture test also needs something listening on local port
 * 8080, and it starts that itself when nothing answers.
 */
package com.dranonix.english.module.minePage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.library.fast.util.SPUtil;
import com.dranonix.english.App;
import com.dranonix.english.AppTestCase;
import com.dranonix.english.R;
import com.dranonix.english.constant.EventMsgObject;
import com.dranonix.english.constant.EventMsgTypeEnum;
import com.dranonix.english.constant.GlobalVarConstants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends AppTestCase {
    /**
     * A success reply: result code "0" with an empty result_info, used where a test only needs the
     * screen to take its success branch.
     */
    private static final String OK = "{\"result_code\":\"0\",\"err_msg\":\"ok\",\"result_info\":{}}";
    private Activity activity;

    private void start(Class<? extends Activity> screen) {
        login();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        activity = Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Gives the last sticky EventMsgObject on the default bus, or null when none has been posted;
     * tests read it to see what a screen broadcast.
     */
    private static EventMsgObject sticky() {
        return EventBus.getDefault().getStickyEvent(EventMsgObject.class);
    }

    /**
     * Builds a version-info success reply with the given version id, an update description and a
     * download address, and hands it to answer.
     */
    private void answerVersion(String id) {
        answer("{\"result_code\":\"0\",\"result_info\":{\"version_info\":{\"application_version_id\":\"" + id
                + "\",\"application_update_desc\":\"新功能\",\"application_down_url\":\"http://d.example/a.apk\"}}}");
    }

    @Test
    public void updateDialogOnlyForAnotherVersion() throws Exception {
        start(AccountCenterActivity.class);
        // The installed version reads as 1.0, so a reply carrying "1.0" is the same version and
        // "2.0" a newer one.
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.rjxx_version_code)).getText().toString());
        // First round, with the same version id, so no dialog may appear; the count of one shown
        // dialog below proves that only the second click opened one.
        answerVersion("1.0");
        click(activity.findViewById(R.id.ll_mine_accrjxx));
        Map<String, String> form = nextForm();
        assertEquals("/api/get_software_version_info?", form.get("path"));
        assertEquals("1", form.get("application_type"));
        answerVersion("2.0");
        click(activity.findViewById(R.id.ll_mine_accrjxx));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("新功能", shadowOf(dialog).getMessage().toString());
        // Confirming the update starts an ACTION_VIEW intent on the download address from the
        // reply.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://d.example/a.apk", view.getDataString());
    }

    @Test
    public void feedbackPageTakesTheUserOverHttps() {
        start(AccountCenterActivity.class);
        click(activity.findViewById(R.id.ll_mine_accyjfk));
        // The feedback row opens a screen given an address in the extra "fromUrl"; it must use
        // https and end with the logged-in user's token and id.
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("fromUrl");
        assertTrue(url, url.startsWith("https://h5.app.example/") && url.endsWith("&token=tk7&user_id=7"));
    }

    @Test
    public void logoutDialogSureLogsOutCancelChangesNothing() {
        start(AccountCenterActivity.class);
        click(activity.findViewById(R.id.btn_exit_user));
        // Cancel is pressed first, so the unchanged state can be checked before the same dialog is
        // confirmed on a second click.
        assertEquals("确定退出当前账号？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE));
        assertTrue(GlobalVarConstants.isLogin);
        assertNull(sticky());
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.btn_exit_user));
        // Confirming clears the login flag, posts a sticky logout event and closes the screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        assertFalse(GlobalVarConstants.isLogin);
        assertEquals(EventMsgTypeEnum.E_TYPE_LOGIN_OUT, sticky().getMsg_type());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameIsCheckedSentAndStoredOnZeroCode() throws Exception {
        start(UpdateNicknameActivity.class);
        EditText input = activity.findViewById(R.id.et_username_input);
        assertEquals("小明", input.getText().toString());
        // An empty name is refused with a toast before any request reaches the server.
        input.setText("");
        click(activity.findViewById(R.id.btn_bind_nickname));
        assertEquals("请输入要修改的昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        input.setText("新名");
        // Failure code "1": the name is still sent, but the screen must stay open and keep the old
        // nickname stored under "nike_name".
        answer("{\"result_code\":\"1\",\"err_msg\":\"no\"}");
        click(activity.findViewById(R.id.btn_bind_nickname));
        Map<String, String> form = nextForm();
        assertEquals("/api/modify_nickname?", form.get("path"));
        assertEquals("新名", form.get("nick_name"));
        // No condition marks that a failure has been handled, so the test sleeps for the reply and
        // drains the main looper before checking that nothing changed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("小明", SPUtil.get(activity, "nike_name", ""));
        // On result code "0" the screen stores the new name, posts it as a sticky update event and
        // finishes.
        answer(OK);
        click(activity.findViewById(R.id.btn_bind_nickname));
        waitFor(activity::isFinishing);
        assertEquals("新名", SPUtil.get(activity, "nike_name", ""));
        assertEquals(EventMsgTypeEnum.E_TYPE_UPDATE_NICKNAME, sticky().getMsg_type());
        assertEquals("新名", sticky().getObject());
    }

    @Test
    public void pickedPictureIsUploadedAndItsUrlSent() throws Exception {
        // When nothing answers on local port 8080, the test runs Server.java on that port as a
        // separate process and keeps its handle.
        Process store = answers() ? null : new ProcessBuilder("java", "stubs/server/Server.java", "8080").start();
        try {
            // Polls up to 100 times at 200 ms, about 20 seconds in all, for the port to open, then
            // goes on either way.
            for (int i = 0; i < 100 && !answers(); i++) {
                Thread.sleep(200);
            }
            start(SettingHeaderimgActivity.class);
            ShadowActivity shadow = shadowOf(activity);
            TextView pick = findText(activity.getWindow().getDecorView(), "选择图片");
            pick.performClick();
            // A cancelled pick must neither send a request nor close the screen; the second pick's
            // intent is kept so it can be answered later.
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            pick.performClick();
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(0, server.getRequestCount());
            assertFalse(activity.isFinishing());

            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
            File file = new File(activity.getFilesDir(), "p.png");
            // The decoded bytes are written to p.png in the app's files directory, so the pick
            // result can carry a file Uri to them.
            Files.write(file.toPath(), png);
            answer(OK);
            // Answering the stored picker intent with that file starts the upload; the form posted
            // next carries the picture's address.
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            Map<String, String> form = nextForm();
            assertEquals("/api/upate_head_image_url?", form.get("path"));
            String url = form.get("head_image_url");
            // Reading the posted address back must give exactly the bytes written, which shows the
            // picture was uploaded before its address was sent.
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(png, in.readAllBytes());
            }
            waitFor(activity::isFinishing);
            assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
            // The same address must be stored under "head_image_url" and posted as a sticky
            // head-update event.
            assertEquals(url, SPUtil.get(App.getContext(), "head_image_url", ""));
            assertEquals(EventMsgTypeEnum.E_TYPE_UPDATE_HEAD, sticky().getMsg_type());
            assertEquals(url, sticky().getObject());
        } finally {
            // Only a process this test launched is stopped; a server that was already running is
            // left alone.
            if (store != null) {
                store.destroy();
            }
        }
    }

    /**
     * True when a TCP connection to local port 8080 opens; any failure to connect counts as no
     * server.
     */
    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
