/*
 * Wraps a single CoachActivity in a final field assigned at construction.
 */
package app.ui;

import com.obdazo.ims.features.user.CoachActivity;

public final class CoachActivityRef {
    public final CoachActivity activity;

    public CoachActivityRef(CoachActivity activity) {

        this.activity = activity;
    }
}
