/*
 * Feeds a ViewPager from a fixed list of fragments, with tab titles taken from the same index of a
 * separate array. FragmentPagerAdapter asks getItem only for positions it has not yet created, so
 * the list supplies the shown fragments.
 */
package com.prirator.mm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，标签标题与Fragment按下标一一对应
 */
public class MinePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public MinePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so a titles array shorter than the list
        // just leaves the later tabs untitled.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * A position without a title gives null, so the tab shows no text.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
