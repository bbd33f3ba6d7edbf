/*
 * Hosts the picker for what a gesture does. Three tabs list built-in actions, apps and shortcuts,
 * each in a fragment given the gesture key from the intent extra "GestureKey". The fragment whose
 * row is tapped saves the choice and finishes this activity.
 */
package com.android.launcher3.gesture;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GestureActionActivity extends AppCompatActivity {
    private List<Fragment> fragments = new ArrayList<>();
    private HashMap<String, Integer> titleMap = new HashMap<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;

    /**
     * The list order must match the tab title order in setupViewPager. A missing extra gives every
     * fragment a null key.
     */
    private void addFragments(String gestureType) {
        ActionListFragment actionListFragment = new ActionListFragment();
        AppActionFragment appActionFragment = new AppActionFragment();
        ShortcutListFragment shortcutListFragment = new ShortcutListFragment();

        actionListFragment.setActionKey(gestureType);
        appActionFragment.setActionKey(gestureType);
        shortcutListFragment.setActionKey(gestureType);

        fragments.add(actionListFragment);
        fragments.add(appActionFragment);
        fragments.add(shortcutListFragment);
    }

    private void setupViewPager() {
        String[] tabTitle = {getResources().getString(R.string.setting_gesture_activity_action), getResources().getString(R.string.setting_gesture_activity_app), getResources().getString(R.string.setting_gesture_activity_shortcut)};
        // The adapter receives this list itself, so addFragments must have filled it before this
        // runs.
        GesturePagerAdapter pagerAdapter = new GesturePagerAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The navigation button closes the picker without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.vp_content);
    }

    /**
     * The window feature is requested before setContentView, as Android requires. Views are found
     * before the toolbar and pager setup that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gesture_actions);
        String gestureType = getIntent().getStringExtra("GestureKey");
        findViews();
        setupToolbar();
        addFragments(gestureType);
        setupViewPager();
    }
}
