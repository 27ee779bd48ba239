package com.sytatec.randomnumber.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments=null;




    /**
     * Pages are the fragments in list, in list order. The list is held by reference, so size
     * changes need the adapter to be notified.
     */
    public HomePageAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        fragments = list;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }




}
