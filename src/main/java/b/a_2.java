package b;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** A listener run once the activity's context is available; a() is what it does. */
public interface a_2 extends OnContextAvailableListener {
    void a();

    @Override
    default void onContextAvailable(Context context) {
        a();
    }
}
