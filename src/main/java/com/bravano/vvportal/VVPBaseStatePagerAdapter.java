package com.bravano.vvportal;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the app's fragment pager adapters; only the current page is resumed.
 */
public abstract class VVPBaseStatePagerAdapter extends FragmentStatePagerAdapter {

    public VVPBaseStatePagerAdapter(FragmentManager fm) {
        // With this behaviour, off-screen pages stop at STARTED and only the shown page reaches
        // RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
