/*
 * Supplies a ViewPager with fragments from a list and tab titles from a parallel array, matched by
 * position. The page count is the list size, so the titles array needs at least as many entries.
 */
package com.norvinex.learn.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CoursePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> courseFragment;
    private String[] title;
    /**
     * Leaves the fragment list and titles unset, yet getItem, getCount and getPageTitle all read
     * them; only the three-argument constructor fills them.
     */
    public CoursePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> courseFragment,String[] title) {
        super(fm);
        this.courseFragment = courseFragment;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return courseFragment.get(position);
    }

    @Override
    public int getCount() {
        return courseFragment.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
