/*
 * Wraps the fragment component manager so that the fragment's generated component is reached
 * through e(), and the activity behind a context through b().
 */
package yd;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The fragment component holder, reached as e(). */
public final class FragmentComponentHolder extends contexts.FragmentComponentManager {
    public FragmentComponentHolder(Fragment fragment) {
        super(fragment);
    }

    public Object e() {
        return generatedComponent();
    }

    public static Activity b(Context context) {
        return findActivity(context);
    }
}
