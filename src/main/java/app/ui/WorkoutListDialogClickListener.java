/*
 * Acts as a dialog click listener whose branch is fixed by the option passed at construction.
 * onClick ignores the dialog and the pressed button index and switches only on option. Each
 * numbered branch copies one static member of a workout or printing class into a local and
 * returns. Options 0 to 17 have their own cases, and anything else takes the empty default.
 */
package app.ui;

import android.content.DialogInterface;

import app.printing.PrintAndDownloadTask;
import app.tag.ActivityTagHolder;
import app.workout.Http2Util;
import app.workout.StatusLineParser;
import com.obdazo.ims.features.user.VisitorListActivity;
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity;
import com.obdazo.ims.features.workout.ExerciseEditListActivity;
import com.obdazo.ims.features.workout.ExerciseListActivity;
import com.obdazo.ims.features.workout.WCategoryActivity;
import com.obdazo.ims.features.workout.WeekDayListActivity;
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity;

import java.util.WeakHashMap;

// Each option only reads a static field of its screen; the click has no further effect.
public final class WorkoutListDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once; any int is accepted, and values outside 0 to 17 fall to the default case.
     */
    public final int option;

    public WorkoutListDialogClickListener(int option) {
        this.option = option;
    }

    /**
     * Because which is ignored, every button of the dialog leads to the same branch for a given
     * option.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 0: {
                ActivityTagHolder tag = VisitorListActivity.Companion;
                return;
            }
            case 1: {
                int value = AddWorkoutPlanActivity.EMPTY_VALUE;
                return;
            }
            case 2: {
                int value = ExerciseEditListActivity.EMPTY_VALUE;
                return;
            }
            case 3: {
                // Only takes a reference to the shared exercise cache; copying it into a local
                // leaves the map's weak-key entries unchanged.
                WeakHashMap cache = ExerciseListActivity.exerciseCache;
                return;
            }
            case 4: {
                // Options 4 and 11 both read a StatusLineParser value, but from different screens.
                StatusLineParser category = WCategoryActivity.defaultCategory;
                return;
            }
            // Options 5 through 10 all read WeekDayListActivity.defaultSummary, so they behave
            // alike.
            case 5: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 6: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 7: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 8: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 9: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 10: {
                Http2Util summary = WeekDayListActivity.defaultSummary;
                return;
            }
            case 11: {
                StatusLineParser range = WorkoutPlanViewActivity.emptyRange;
                return;
            }
            case 12: {
                // Options 12 through 17 all read PrintAndDownloadTask.MODE_DOWNLOAD and end the
                // same way.
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            case 13: {
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            case 14: {
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            case 15: {
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            case 16: {
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            case 17: {
                int mode = PrintAndDownloadTask.MODE_DOWNLOAD;
                return;
            }
            // Options above 17 or below 0, for example 18 or -1, read nothing and return at once.
            default: {
                return;
            }
        }
    }
}
