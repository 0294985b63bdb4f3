/*
 * Holds page fragments in a list and serves them to a ViewPager by position. Nothing here calls
 * notifyDataSetChanged, so the pages should all be added before the adapter is attached.
 */
package com.gallerio.compat;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The parallax screen's pages, in the order they were added.
 */
public class ParallaxPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public ParallaxPagerAdapter(FragmentManager fm) {
        // Only the current page is moved to the resumed state; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
