package contexts;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/** A fragment's context: its activity's context, kept together with the fragment it serves. */
public class FragmentContextWrapper extends ContextWrapper {
    public final Fragment fragment;

    public FragmentContextWrapper(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    public FragmentContextWrapper(LayoutInflater inflater, Fragment fragment) {
        this(inflater.getContext(), fragment);
    }
}
