/*
 * Checks the ranking tab of the launcher screen against a mock server. Its dispatcher answers
 * ranking-list requests with a JSON body the test chooses and every other request with result code
 * "1". The tests reach the list and page views by child position and wait for rows to be bound.
 * They then read row texts and medals, scroll to the end to trigger the next page, and read
 * through form the page_index each ranking request sent. After each scroll the main looper is
 * idled, so posted load callbacks run.
 */
package com.dranonix.english.module.rankingPage;

import android.app.Fragment;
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

import org.junit.Test;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingPageTest extends AppTestCase {
    private MainActivity activity;
    private View page;
    private RecyclerView list;
    private String ranking;

    /** Starts the launcher, the ranking list answered with this JSON, and shows the ranking tab. */
    private void start(String ranking) {
        this.ranking = ranking;
        // The dispatcher reads the ranking field on every request, so a test can change the reply
        // after start, as the refused-page test does.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                        request.getPath().contains("get_ranking_list") ? RankingPageTest.this.ranking : "{\"result_code\":\"1\"}");
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment index 2 is taken as the ranking page: its second child holds the page, and that
        // page's third child is the list, so a change in layout order breaks these casts.
        Fragment fragment = activity.getFragmentManager().getFragments().get(2);
        page = ((ViewGroup) fragment.getView()).getChildAt(1);
        list = (RecyclerView) ((ViewGroup) page).getChildAt(2);
        ((ViewGroup) activity.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
    }

    /** The next ranking request's page_index, skipping other requests. */
    private String text(int row, int id) {
        // Returns the row's text only while the view is shown, so a hidden field, such as the rank
        // number in a medal row, reads as null.
        TextView view = list.getChildAt(row).findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    /** A page of 10 rows. */
    private static String fullPage() {
        StringBuilder rows = new StringBuilder("{\"result_code\":\"0\",\"result_info\":{\"ranking_list\":[");
        for (int i = 1; i <= 10; i++) {
            // Row i gets nickname "N"+i, gender i % 3 and total i * 10. Rows 1 to 3 therefore
            // carry genders "1", "2" and "0", which the first test expects as male, female and
            // unknown, and totals 10, 20 and 30.
            rows.append(i > 1 ? "," : "").append("{\"nike_name\":\"N").append(i).append("\",\"gender\":\"")
                    .append(i % 3).append("\",\"integral_total\":\"").append(i * 10).append("\"}");
        }
        return rows + "]}}";
    }

    @Test
    public void showsRanksMedalsGendersAndLoadsThePageAfterAFullOne() throws Exception {
        start(fullPage());
        // More than three bound rows means the first page arrived and the fourth row, the first
        // without a medal, exists.
        waitFor(() -> list.getChildCount() > 3);
        assertEquals("1", form("get_ranking_list").get("page_index"));
        int[] medals = {R.drawable.ic_top1, R.drawable.ic_top2, R.drawable.ic_top3};
        for (int i = 0; i < 3; i++) {
            ImageView medal = list.getChildAt(i).findViewById(R.id.iv_top_number);
            assertTrue(medal.isShown());
            assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            assertEquals(null, text(i, R.id.tv_top_number));
        }
        assertEquals("4", text(3, R.id.tv_top_number));
        assertTrue(!list.getChildAt(3).findViewById(R.id.iv_top_number).isShown());
        String[] genders = {"男", "女", "未知"};
        for (int i = 0; i < 3; i++) {
            assertEquals("N" + (i + 1), text(i, R.id.tv_nick_name));
            assertEquals(genders[i], text(i, R.id.tv_sexs));
            assertEquals((i + 1) * 10 + "", text(i, R.id.tv_total_intal));
        }
        // The first page held 10 rows, a full page, so reaching its last row must ask for page 2.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", form("get_ranking_list").get("page_index"));
    }

    @Test
    public void aRefusedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        start(fullPage());
        waitFor(() -> list.getChildCount() > 3);
        // Consumes the page-1 request, so the next form call sees the one the scroll sends.
        form("get_ranking_list");
        ranking = "{\"result_code\":\"1\",\"err_msg\":\"busy\"}";
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", form("get_ranking_list").get("page_index"));
        // The sleep lets the refused reply arrive before scrolling up and down again; the new
        // request must ask for page 2 again, not page 3.
        Thread.sleep(500);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", form("get_ranking_list").get("page_index"));
    }

    @Test
    public void aResultWithoutListShowsNoData() throws Exception {
        start("{\"result_code\":\"0\",\"result_info\":{}}");
        // Reads the ranking request so the reply is known to have been asked for; its page_index
        // is not checked here.
        form("get_ranking_list").get("page_index");
        View noData = page.findViewById(R.id.ll_nodata);
        waitFor(noData::isShown);
        // A success without ranking_list shows the no-data view and removes the list from layout.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void inviteSharesTheDownloadLinkThroughTheShareSheet() throws Exception {
        start("{\"result_code\":\"1\"}");
        page.findViewById(R.id.btn_invfriend_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The invite button opens a chooser whose wrapped ACTION_SEND intent carries the download
        // link in its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://h5.share.example/da_ti/Thought/html/download.html?title_name=下载"));
    }
}
