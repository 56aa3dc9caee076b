/*
 * Makes a tap on an AppTextInputLayout act like a tap on its inner field: performClick runs the
 * field's own click handling, so a picker or dialog attached to the field opens from anywhere on
 * the layout. The option set at construction selects which screen's static constant is read first;
 * the forwarding step is identical in every branch.
 */
package app.ui;

import android.view.View;

import com.obdazo.ims.features.user.ApprovePlanOrderActivity;
import com.obdazo.ims.features.user.AssignSubPlanActivity;
import com.obdazo.ims.features.user.AssignWPlanActivity;
import com.obdazo.ims.views.custom.AppTextInputLayout;

// A click on the layout is passed on to its edit text.
public final class TextInputClickListener implements View.OnClickListener {
    /**
     * Fixed selector; 0, 1 and 2 have their own cases and any other value takes default.
     */
    public final int option;
    public final AppTextInputLayout layout;

    public TextInputClickListener(AppTextInputLayout layout, int option) {
        this.option = option;
        this.layout = layout;
    }

    /**
     * The clicked view v is not read; the target is always the held layout's edit text, whichever
     * view the listener is attached to.
     */
    @Override
    public final void onClick(View v) {
        switch (option) {
            case 0: {
                int noRequest = ApprovePlanOrderActivity.NO_REQUEST;
                View editText = layout.getEditText();
                // When getEditText returns null the click is dropped rather than throwing
                // NullPointerException.
                if (editText != null) editText.performClick();
                return;
            }
            case 1: {
                int noRequest = AssignSubPlanActivity.NO_REQUEST;
                View editText = layout.getEditText();
                if (editText != null) editText.performClick();
                return;
            }
            case 2: {
                int defaultInt = AssignWPlanActivity.DEFAULT_INT;
                View editText = layout.getEditText();
                if (editText != null) editText.performClick();
                return;
            }
            // Options other than 0, 1 and 2, negatives included, land here and still forward the
            // click the same way.
            default: {
                int defaultPlanType = CxSubPlanFragment.DEFAULT_PLAN_TYPE;
                View editText = layout.getEditText();
                if (editText != null) editText.performClick();
                return;
            }
        }
    }
}
