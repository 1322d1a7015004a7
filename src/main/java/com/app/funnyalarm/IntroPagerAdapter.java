/*
 * Serves a fixed list of Fragment instances to a ViewPager in list order. The list is raw and each
 * item is cast to Fragment, so it must hold only fragments; its size sets the page count.
 */
package com.app.funnyalarm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the given fragments in list order.
 */
class IntroPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;

    IntroPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
