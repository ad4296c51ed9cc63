package com.bravano.vvportal.util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravano.vvportal.R;

public class FragmentWorker {
    /**
     * A transaction whose fragments fade in and out.
     */
    public static FragmentTransaction getTransactionWithAnimAlpha(FragmentManager fm) {
        return fm.beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out, R.anim.alpha_in, R.anim.alpha_out);
    }
}
