package com.bravano.vvportal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: subclasses take their host in onAttachContext, which runs on attach.
 */
public abstract class VVPBaseFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    /**
     * Empty by default. Runs after super.onAttach, so the fragment is already attached here.
     */
    protected void onAttachContext(Context context) {
    }
}
