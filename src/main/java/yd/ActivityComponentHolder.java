package yd;

import android.app.Activity;

/** The activity component holder, reached as e(). */
public final class ActivityComponentHolder extends inject.ActivityComponent implements ae.ComponentHolder {
    public ActivityComponentHolder(Activity activity) {
        super(activity);
    }

    @Override
    public Object e() {
        return generatedComponent();
    }
}
