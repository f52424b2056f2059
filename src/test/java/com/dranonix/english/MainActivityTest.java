/*
 * Checks the main screen's tabs against the pages behind them, using AppTestCase's server and
 * logged-out start. It opens MainActivity and checks that the application context was stored. It
 * checks that the four tab texts and fragment classes line up by index. It then clicks the tabs
 * from last to first, checking after each click that only the matching page is shown.
 */
package com.dranonix.english;

import android.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonix.english.module.errCollPage.ErrcolPageFragment;
import com.dranonix.english.module.homePage.HomePageFragment;
import com.dranonix.english.module.minePage.MinePageFragment;
import com.dranonix.english.module.rankingPage.RankingPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void opensWithFourTabsAndEachTabShowsItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.getApplication(), App.getContext());
        ViewGroup tabs = activity.findViewById(R.id.ll_main_tabs);
        String[] names = {"首页", "错题集", "排行榜", "我的"};
        Class<?>[] pages = {HomePageFragment.class, ErrcolPageFragment.class, RankingPageFragment.class, MinePageFragment.class};
        // Fragments come back in the order they were added, which is MainActivity's array order.
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        assertEquals(4, fragments.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertSame(pages[i], fragments.get(i).getClass());
        }
        // Going from the last tab down makes every click change the page, since tab 0 is already
        // selected at start, and it ends back on tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Runs the committed transaction so that visibility reflects the click.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, fragments.get(j).getView().isShown());
            }
        }
        // After the final click on tab 0, the home page is visible again.
        assertTrue(fragments.get(0).isVisible());
    }
}
