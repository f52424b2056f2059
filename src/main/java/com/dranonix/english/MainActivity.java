/*
 * Main screen with four pages behind a bottom tab bar. onCreate creates the four fragments and
 * adds them all, hidden, to fl_main_content in one transaction. It then wires each child of
 * ll_main_tabs to selectTab with that child's index and selects tab 0. selectTab shows the chosen
 * fragment, hides the rest and recolours the tab texts, so child i of the tab bar must be a
 * TextView that matches fragments[i].
 */
package com.dranonix.english;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranonix.english.module.errCollPage.ErrcolPageFragment;
import com.dranonix.english.module.homePage.HomePageFragment;
import com.dranonix.english.module.minePage.MinePageFragment;
import com.dranonix.english.module.rankingPage.RankingPageFragment;

/**
 * 主界面：底部四个标签（首页、错题集、排行榜、我的），点击标签显示对应页面
 */
public class MainActivity extends Activity {

    /**
     * Indexed in the same order as the tab bar's children.
     */
    private final Fragment[] fragments = new Fragment[4];
    private ViewGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments[0] = HomePageFragment.newInstance();
        fragments[1] = ErrcolPageFragment.newInstance();
        fragments[2] = RankingPageFragment.newInstance();
        fragments[3] = MinePageFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Each page is added and hidden once, so switching tabs only toggles visibility and
            // every page keeps its state.
            transaction.add(R.id.fl_main_content, fragment).hide(fragment);
        }
        transaction.commit();
        tabs = findViewById(R.id.ll_main_tabs);
        // This loop runs over the bar's children, not the array; selectTab casts children 0 to 3
        // to TextView, so the bar needs at least four TextView children.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorAccent : R.color.color484E64));
        }
        transaction.commit();
    }
}
