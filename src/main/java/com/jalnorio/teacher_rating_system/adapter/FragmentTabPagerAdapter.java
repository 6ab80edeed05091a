/*
 * Feeds a ViewPager from a list of fragments, one page per entry in list order, with an optional
 * parallel list of tab titles looked up by the same position; both lists are kept by reference,
 * not copied.
 */
package com.jalnorio.teacher_rating_system.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // When titles is given it needs at least as many entries as fragments, or getPageTitle
        // fails for the later positions.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The two-argument constructor gives no titles; then no page has a title.
        return titles == null ? null : titles.get(position);
    }
}
