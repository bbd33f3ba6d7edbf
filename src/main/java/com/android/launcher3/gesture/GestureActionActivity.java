package com.android.launcher3.gesture;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the gesture action pickers as tabs. The "GestureKey" extra becomes each picker's
 * preference key.
 */
public class GestureActionActivity extends AppCompatActivity {
    private List<Fragment> fragments = new ArrayList<>();
    private HashMap<String, Integer> titleMap = new HashMap<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    private void addFragments(String gestureType) {
        Fragment fragment1 = new ActionListFragment();
        Fragment fragment2 = new AppActionFragment();
        Fragment fragment3 = new ShortcutListFragment();

        ((ActionListFragment) fragment1).setActionKey(gestureType);
        ((AppActionFragment) fragment2).setActionKey(gestureType);
        ((ShortcutListFragment) fragment3).setActionKey(gestureType);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
    }

    private void setupViewPager() {
        // Titles pair with fragments by position, so this array must stay as long as the fragments
        // list.
        String[] tabTitle = {getResources().getString(R.string.setting_gesture_activity_action), getResources().getString(R.string.setting_gesture_activity_app), getResources().getString(R.string.setting_gesture_activity_shortcut)};
        GesturePagerAdapter pagerAdapter = new GesturePagerAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigating up closes the picker without saving anything.
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_gesture_actions);
        // Null when the extra is absent, and passed on unchanged.
        String gestureType = getIntent().getStringExtra("GestureKey");
        // Views are found before the toolbar and pager use them. Fragments are added before the
        // adapter is built from that list.
        findViews();
        setupToolbar();
        addFragments(gestureType);
        setupViewPager();
    }
}
