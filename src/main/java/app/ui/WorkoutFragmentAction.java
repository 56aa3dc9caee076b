/*
 * An Action that dispatches on actionId when run: 0 registers a WorkoutObserver on the fragment's
 * workout LiveData, and any other id calls the fragment's handleDefaultAction.
 */
package app.ui;

import actions.Action;
import com.obdazo.ims.features.workout.WorkoutViewModel;

public final class WorkoutFragmentAction implements Action {

    public final int actionId;

    public final AddDiscountFragment fragment;

    public WorkoutFragmentAction(AddDiscountFragment addDiscountFragment, int i) {
        this.actionId = i;
        this.fragment = addDiscountFragment;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        AddDiscountFragment addDiscountFragment = this.fragment;
        switch (i) {
            case 0:
                // Starts observing the view model's data with the fragment's view lifecycle.
                addDiscountFragment.getWorkoutViewModel().getWorkoutLiveData().observe(addDiscountFragment.getViewLifecycleOwner(), new WorkoutObserver(addDiscountFragment, 1));
                break;
            // Any id other than 0, including negative ones, lands here.
            default:
                addDiscountFragment.handleDefaultAction();
                break;
        }
    }
}
