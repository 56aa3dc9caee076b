package yd;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/** A fragment's context wrapper. */
public final class g_2 extends contexts.FragmentContextWrapper {
    public g_2(Context base, Fragment fragment) {
        super(base, fragment);
    }

    public g_2(LayoutInflater inflater, Fragment fragment) {
        super(inflater, fragment);
    }
}
