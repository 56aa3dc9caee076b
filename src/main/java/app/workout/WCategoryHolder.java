/*
 * Holds a WCategoryActivity fixed at construction and hands it back from getActivity.
 */
package app.workout;

import com.obdazo.ims.features.workout.WCategoryActivity;

public final class WCategoryHolder {
   public final WCategoryActivity wCategoryActivity;

   public WCategoryHolder(WCategoryActivity activity) {
      this.wCategoryActivity = activity;
   }

   public WCategoryActivity getActivity() {
      return wCategoryActivity;
   }
}
