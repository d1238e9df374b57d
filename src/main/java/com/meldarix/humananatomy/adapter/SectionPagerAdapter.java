/*
 * Supplies a ViewPager with one page per position: getItem builds a fresh SystemFragment and
 * stores its position in the arguments bundle, and the fragment reads that position back when its
 * view is made, to pick a name from the tab_titles array. The page count comes from the
 * constructor, not from the array, so the two must agree or a position past the array's end
 * throws.
 */
package com.meldarix.humananatomy.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarix.humananatomy.R;

/**
 * One page per body system, in tabTitles order.
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {
    private final int numOfTabs;

    public SectionPagerAdapter(FragmentManager fragmentManager, int numOfTabs) {
        super(fragmentManager);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        SystemFragment fragment = new SystemFragment();
        Bundle args = new Bundle();
        // The "position" key must match the one read in onCreateView; arguments are kept when the
        // state adapter recreates the fragment.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    /** The page of one body system: its name. */
    public static class SystemFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView name = new TextView(getActivity());
            name.setText(getResources().getStringArray(R.array.tab_titles)[getArguments().getInt("position")]);
            name.setTextSize(24);
            name.setPadding(32, 32, 32, 32);
            return name;
        }
    }
}
