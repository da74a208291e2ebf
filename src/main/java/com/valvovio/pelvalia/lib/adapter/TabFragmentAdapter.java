/*
 * Supplies a pager with fragments and tab titles that are passed in through chainable setters. The
 * fragment list alone sets the page count.
 */
package com.valvovio.pelvalia.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<? extends Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabFragmentAdapter setFragments(ArrayList<? extends Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public TabFragmentAdapter setTitles(ArrayList<String> titles) {
        this.titles = titles;
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly, so titles must be set and hold at least as many entries as
        // fragments.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Zero pages until setFragments is called.
        return fragments != null ? fragments.size() : 0;
    }
}
