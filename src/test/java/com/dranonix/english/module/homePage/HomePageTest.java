/*
 * Drives the home tab of the launcher against the mock server. A Dispatcher answers each request
 * from the replies map by the operation name in its path, so a test can set or swap a reply before
 * the action that triggers the call. start() stocks a grade list and one page of units, builds the
 * activity through launch() and waits until the unit list has rows. The cell, image and text
 * helpers then read the nested RecyclerViews and their drawables. The tests cover paging while
 * scrolling, switching grade in the picker, empty or refused grade lists, the lesson dialog and
 * the two message entries.
 */
package com.dranonix.english.module.homePage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.english.AppTestCase;
import com.dranonix.english.MainActivity;
import com.dranonix.english.R;
import com.dranonix.english.constant.GlobalVarConstants;
import com.dranonix.english.module.homePage.activity.AgentWebviewActivity;
import com.dranonix.english.module.homePage.activity.MessageListActivity;
import com.dranonix.english.module.loginPage.LoginPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTestCase {
    /**
     * Reply bodies keyed by operation name. The dispatcher reads this map on every request, so
     * changing an entry mid-test changes only later answers.
     */
    private final Map<String, String> replies = new HashMap<>();
    private MainActivity activity;
    private RecyclerView list;

    /** Starts the launcher, the server answering by operation, and waits for the first units. */
    private void start(int units) throws Exception {
        // Two grades, g1 first. Its grade and subject names joined give the button text 一年级英语 that
        // the tests expect.
        replies.put("get_grade_subject_list", "{\"result_code\":\"0\",\"result_info\":{\"grade_subject_list\":["
                + "{\"grade_subject_id\":\"g1\",\"grade_name\":\"一年级\",\"subject_name\":\"英语\"},"
                + "{\"grade_subject_id\":\"g2\",\"grade_name\":\"二年级\",\"subject_name\":\"数学\"}]}}");
        // With start(10) the first page holds units 1 to 10, which is why scrolling to position 9
        // later asks for page 2.
        replies.put("get_unit_lesson_list", units(1, units));
        launch();
        // Waits for laid-out child rows rather than an adapter count, because cell() reads child
        // views.
        waitFor(() -> list.getChildCount() > 0);
    }

    /** Starts the launcher, the server answering by operation from replies. */
    private void launch() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The regex removes everything up to the last slash and any query, so
                // /api/get_unit_lesson_list?x=1 becomes get_unit_lesson_list.
                String body = replies.get(request.getPath().replaceAll(".*/|\\?.*", ""));
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(body != null ? body : "{\"result_code\":\"1\"}");
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is the second child of the second child of the first fragment's root view, so
        // this lookup depends on that layout nesting.
        list = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.getFragmentManager().getFragments().get(0).getView()).getChildAt(1)).getChildAt(1);
    }

    /** A page of the units from..to, each with four lessons of which only the first is open. */
    private static String units(int from, int to) {
        // For units(1, 1) the body holds one unit with sort 1 and lessons 11 to 14, named L11 to
        // L14, with knowledge points kp1 to kp4.
        StringBuilder s = new StringBuilder("{\"result_code\":\"0\",\"result_info\":{\"unit_list\":[");
        for (int i = from; i <= to; i++) {
            // A comma goes before every unit after the first, which keeps the JSON array valid.
            s.append(i > from ? "," : "").append("{\"sort\":\"").append(i).append("\",\"lesson_list\":[");
            for (int j = 1; j <= 4; j++) {
                // Lesson id is unit times ten plus lesson, so unit 2 lesson 3 gets id 23 and name
                // L23. Only j == 1 gets is_open_lock 1.
                s.append(j > 1 ? "," : "").append("{\"lesson_id\":\"").append(i * 10 + j).append("\",\"lesson_name\":\"L")
                        .append(i * 10 + j).append("\",\"knowledge_points\":\"kp").append(j)
                        .append("\",\"is_open_lock\":\"").append(j == 1 ? 1 : 0).append("\"}");
            }
            s.append("]}");
        }
        return s + "]}}";
    }

    private View cell(int unit, int lesson) {
        // The indexes are of laid-out child views, not adapter positions, so they only reach rows
        // currently on screen.
        return ((RecyclerView) list.getChildAt(unit).findViewById(R.id.rv_lesson_view)).getChildAt(lesson);
    }

    private static int image(View cell, int id) {
        // Returns the resource id the drawable was created from, so tests can compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUnitsWithLessonGridsAndLoadsNextPages() throws Exception {
        login();
        start(10);
        Map<String, String> form = form("get_unit_lesson_list");
        // The first unit request asks for page 1 of the first grade, g1, as user 7 from login().
        assertEquals(Arrays.asList("1", "7", "g1"), Arrays.asList(form.get("page_index"), form.get("user_id"), form.get("grade_subject_id")));
        assertEquals("一年级英语", text(activity.getWindow().getDecorView(), R.id.btn_grade_select));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_unit_number));
        assertEquals("unit", text(list.getChildAt(0), R.id.tv_unit_unit));
        // Cells 0 to 2 share a top edge with rising left edges, and cell 3 starts a new row in the
        // first column. Together these show a three-column grid.
        for (int i = 1; i < 3; i++) {
            assertEquals(cell(0, 0).getTop(), cell(0, i).getTop());
            assertTrue(cell(0, i).getLeft() > cell(0, i - 1).getLeft());
        }
        assertTrue(cell(0, 3).getTop() > cell(0, 0).getTop());
        assertEquals(cell(0, 0).getLeft(), cell(0, 3).getLeft());
        // The open lesson (is_open_lock 1) shows the full-progress background and the unlocked
        // icon. A locked lesson shows the unlock background and the locked icon.
        assertEquals(R.drawable.ic_cell_process100, image(cell(0, 0), R.id.iv_lesson_bg));
        assertEquals(R.drawable.ic_unlocked, image(cell(0, 0), R.id.iv_lock_status));
        assertEquals(R.drawable.ic_cell_unlock, image(cell(0, 1), R.id.iv_lesson_bg));
        assertEquals(R.drawable.ic_locked, image(cell(0, 1), R.id.iv_lock_status));

        // The next page's reply is swapped in before scrolling, so the paging request receives
        // units 11 to 13.
        replies.put("get_unit_lesson_list", units(11, 13));
        list.scrollToPosition(9);
        // Ten rows plus three from page 2 gives 13.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("2", form("get_unit_lesson_list").get("page_index"));
        // The sleeps let any stray request arrive before and after the count. After a page of only
        // three units, scrolling to the last row must not request another page.
        Thread.sleep(500);
        int requests = server.getRequestCount();
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void choosingAGradeAfterPagingShowsItsFirstPageAlone() throws Exception {
        start(10);
        // Reads off the page 1 request, so the later form() read returns the page 2 request.
        form("get_unit_lesson_list");
        replies.put("get_unit_lesson_list", units(11, 12));
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", form("get_unit_lesson_list").get("page_index"));

        // The second grade's units start at 21 so its rows cannot be mistaken for the first
        // grade's.
        replies.put("get_unit_lesson_list", units(21, 30));
        click(activity.findViewById(R.id.btn_grade_select));
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("一年级英语", "二年级数学"), Arrays.asList(picker.getItems()));
        picker.clickOnItem(1);
        assertEquals("二年级数学", text(activity.getWindow().getDecorView(), R.id.btn_grade_select));
        Map<String, String> form = form("get_unit_lesson_list");
        assertEquals(Arrays.asList("1", "g2"), Arrays.asList(form.get("page_index"), form.get("grade_subject_id")));
        // Ten rows, not 12 plus 10: choosing a grade replaces the list with that grade's first
        // page.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21", text(list.getChildAt(0), R.id.tv_unit_number));
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the end asks for page 2 again, so the page counter restarted with the new
        // grade.
        assertEquals("2", form("get_unit_lesson_list").get("page_index"));
    }

    @Test
    public void anEmptyOrRefusedGradeListLeavesNoUnitsAndNothingToChoose() throws Exception {
        // An empty grade array and a refused reply both go through the same checks.
        for (String grades : new String[]{"{\"result_code\":\"0\",\"result_info\":{\"grade_subject_list\":[]}}", "{\"result_code\":\"1\"}"}) {
            replies.put("get_grade_subject_list", grades);
            launch();
            // Reads the grade request, then sleeps so its answer is handled before the button is
            // tapped.
            form("get_grade_subject_list");
            Thread.sleep(500);
            click(activity.findViewById(R.id.btn_grade_select));
            assertEquals(0, list.getAdapter().getItemCount());
            // With no grades, no picker dialog is opened.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void lessonOpensStartDialogWithPointsAndAnsweringAsTheUserLoggedInSince() throws Exception {
        start(1);
        // login() runs after the units are loaded, yet the lesson URL below holds user 7, so the
        // user is read when the lesson is tapped.
        login();
        click(cell(0, 0).findViewById(R.id.iv_lesson_bg));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("L11", shadowOf(dialog).getMessage().toString());
        assertEquals("开始", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Tapping the positive button, labelled 知识点提示, brings up a dialog whose message is the
        // lesson's knowledge points, kp1.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("知识点提示", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("kp1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        click(cell(0, 0).findViewById(R.id.iv_lesson_bg));
        // The negative button, 开始, starts the web activity on the dictation page for user 7 and
        // lesson 11.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("fromUrl").startsWith("https://h5.example/da_ti/Thought/html/dictate.html?user_id=7&token=tk7&lesson_id=11&"));
    }

    @Test
    public void messagesOpenTheListWhenLoggedInElseLogin() throws Exception {
        login();
        start(1);
        View mine = activity.getFragmentManager().getFragments().get(3).getView();
        // The same checks run for the top-bar icon and for the entry on the fourth fragment.
        for (View entry : new View[]{activity.findViewById(R.id.iv_nav_msg), mine.findViewById(R.id.ll_mine_msg)}) {
            // isLogin is set directly while the user data stays stored, so choosing between the
            // list and the login screen follows this flag alone.
            GlobalVarConstants.isLogin = true;
            click(entry);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
            String url = intent.getStringExtra("fromUrl");
            assertTrue(url, url.startsWith("https://") && url.contains("&token=tk7&user_id=7"));
            GlobalVarConstants.isLogin = false;
            click(entry);
            assertEquals(LoginPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
