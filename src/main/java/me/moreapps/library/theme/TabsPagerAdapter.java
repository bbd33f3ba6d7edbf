/*
 * Pager adapter that serves fragments in the order they were passed to addFragment. Tab titles are
 * fixed for positions 0 to 2, and any later position gets an empty title. The count is the number
 * of fragments added; addFragment does not notify the pager, so fragments should be added before
 * the adapter is attached.
 */
package me.moreapps.library.theme;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public  class TabsPagerAdapter  extends FragmentPagerAdapter {

    private Context context;

    private final List<Fragment> fragments = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = context.getString(ThemeStringIds.fragment_theme);
                break;
            case 1:
                title = context.getString(ThemeStringIds.fragment_wallpaper);
                break;
            case 2:
                title = context.getString(ThemeStringIds.fragment_local);
                break;
            default: break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
