/*
 * Supplies a pager with a fixed list of fragments and their titles. Page i shows fragments.get(i)
 * under the title titles.get(i). The page count comes from fragments alone, so titles must have at
 * least as many entries as fragments, or getPageTitle will throw.
 */
package com.sytatec.randomnumber.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页适配器
 */

public class MainPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;


    public MainPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
