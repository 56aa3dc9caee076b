/*
 * Keeps a final reference to one WorkoutPlanViewActivity, set once by the constructor.
 */
package app.workout;

import com.obdazo.ims.features.workout.WorkoutPlanViewActivity;

public final class WorkoutPlanViewHolder {
   public final WorkoutPlanViewActivity activity;

   public WorkoutPlanViewHolder(WorkoutPlanViewActivity activity) {
      this.activity = activity;
   }
}
