/*
 * Serves a fixed list of fragments to a ViewPager and takes each tab title from the same index of
 * a parallel array.
 */
package com.android.launcher3.gesture;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GesturePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] tabTitle;

    public GesturePagerAdapter(FragmentManager fm,List<Fragment> fragments,String[] title) {
        super(fm);
        this.fragments = fragments;
        this.tabTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The title array must have at least as many entries as the fragment list.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }
}
