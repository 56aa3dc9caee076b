/*
 * Context-available listener that runs member injection on its activity, cast to
 * ActivityInjectBase, when the context becomes available.
 */
package app.workout;

import app.ui.ActivityInjectBase;

import app.base.BaseActivity;

public final class ActionCallback implements androidx.activity.contextaware.OnContextAvailableListener {
   public final int index;
   public final BaseActivity activity;

   public ActionCallback(BaseActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(android.content.Context context) {
      // Only a default branch exists, so every index runs the same injection; an activity that is
      // not an ActivityInjectBase throws ClassCastException here.
      switch (this.index) {
         default:
            ((ActivityInjectBase) this.activity).injectMembers();
            return;
      }
   }
}
