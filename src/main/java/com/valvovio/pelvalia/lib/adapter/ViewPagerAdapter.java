/*
 * Pages through a fixed list of ready-made views. Each view is added to the container when its
 * page is created and removed when the page is destroyed, and the view itself serves as the page
 * key.
 */
package com.valvovio.pelvalia.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private ArrayList<String> titles;

    public ViewPagerAdapter (List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Because instantiateItem returns the view itself, an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public ViewPagerAdapter setTitles(ArrayList<String> titles) {
        this.titles = titles;
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires setTitles beforehand, with an entry for each view.
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
