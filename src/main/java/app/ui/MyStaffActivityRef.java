/*
 * Keeps a single MyStaffActivity in a final field set by the constructor.
 */
package app.ui;

import com.obdazo.ims.features.user.MyStaffActivity;

public final class MyStaffActivityRef {
    public final MyStaffActivity activity;

    public MyStaffActivityRef(MyStaffActivity activity) {

        this.activity = activity;
    }
}
