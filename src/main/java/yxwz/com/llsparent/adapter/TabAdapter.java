/*
 * Serves fixed fragments and titles to a ViewPager by index; the page count comes from fragments,
 * so titles needs at least as many entries.
 */
package yxwz.com.llsparent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter for a tabbed screen: page i is fragments[i], and its tab reads titles[i].
 */
public class TabAdapter extends FragmentPagerAdapter {
    /**
     * Both arrays are kept as passed, not copied, so later changes to them show in the pager.
     */
    private Fragment[] fragments;
    private String[] titles;

    public TabAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
