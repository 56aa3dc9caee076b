package yd;

import android.app.Activity;

/** The activity component holder, reached as e(). */
public final class a_2 extends inject.ActivityComponent implements ae.ComponentHolder {
    public a_2(Activity activity) {
        super(activity);
    }

    @Override
    public Object e() {
        return generatedComponent();
    }
}
