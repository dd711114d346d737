/*
 * Pager adapter backed by two parallel lists. addFrag appends a fragment and its tab title at the
 * same index, and getItem, getCount and getPageTitle read them by position.
 */
package com.velleren.user.espalion.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Meat_Chick_Tab_Adapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public Meat_Chick_Tab_Adapter(FragmentManager manager, Context context) {
        super(manager);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
        // Titles stay aligned with fragments because addFrag is the only code that writes either
        // list.
        return titles.get(position);
    }
}
