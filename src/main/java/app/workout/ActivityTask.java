/*
 * Retry action that reloads one workout screen when retry() is invoked. The holder is kept as a
 * plain Object and cast inside retry() according to the index fixed at construction: 0 to 6 select
 * specific activities, and any other value selects WorkoutPlanFragment.
 */
package app.workout;

import com.obdazo.ims.features.workout.ExerciseListActivity;
import com.obdazo.ims.features.workout.TemplateWPlanDetailActivity;
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity;
import com.obdazo.ims.features.workout.WCategoryActivity;
import com.obdazo.ims.features.workout.WPlanSelectionActivity;
import com.obdazo.ims.features.workout.WeekDayListActivity;
import com.obdazo.ims.features.workout.WorkoutPlanViewActivity;
import com.obdazo.ims.features.workout.WorkoutViewModel;

import app.ui.ActivityObserver;

/**
 * The index fixes the type the holder must have. A holder that doesn't match its index throws
 * ClassCastException only when retry() runs, not at construction.
 */
public final class ActivityTask implements retry.RetryLayout.Action {
   public final int index;
   public final Object holder;

   public ActivityTask(Object holder, int index) {
      this.index = index;
      this.holder = holder;
   }

   // Each index selects which screen's reload runs
   @Override
   public final void retry() {
      switch (this.index) {
         case 0:
            ((ExerciseListActivity) this.holder).loadExercises(true);
            return;
         case 1:
            ((TemplateWPlanDetailActivity) this.holder).loadPlanDetails();
            return;
         case 2:
            ((TemplateWorkoutPlanListActivity) this.holder).loadWorkoutPlans();
            return;
         case 3:
            ((WCategoryActivity) this.holder).loadCategories();
            return;
         // Instead of a load call, this case attaches a new ActivityObserver with index 21 to the
         // plan-selection LiveData, bound to the activity's lifecycle, so each retry registers one
         // more observer, which LiveData drops when the activity is destroyed.
         case 4: {
            WPlanSelectionActivity activity = (WPlanSelectionActivity) this.holder;
            activity.getViewModel().getPlanSelection().observe(activity, new ActivityObserver(activity, 21));
            return;
         }
         case 5:
            ((WeekDayListActivity) this.holder).loadDayPlans();
            return;
         case 6:
            ((WorkoutPlanViewActivity) this.holder).fetchPlan(true);
            return;
         // Every index outside 0 to 6, negatives included, ends here, so such a holder must be a
         // WorkoutPlanFragment.
         default:
            ((WorkoutPlanFragment) this.holder).load();
            return;
      }
   }
}
