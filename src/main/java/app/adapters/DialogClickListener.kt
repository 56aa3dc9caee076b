/*
 * Handles clicks for several dialogs in one listener, where the type picks one of four branches.
 * Each branch casts the four untyped slots to its own set of values. Branch 0 asks before
 * declining a user. Branch 1 renames an expense category. Branch 2 asks before cancelling a plan.
 * Any other type extends a plan by some days. Callers must fill the slots in the order their
 * branch casts them, or the click throws ClassCastException.
 */
package app.adapters

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui.CategoryChangeObserver
import app.ui.UserProfileObserver
import app.ui.MiscDialogClickListener
import app.ui.DialogActionListener
import app.ui3.CancelClickListener
import app.ui3.getAsString
import app.ui3.hideKeyboard
import app.ui3.htmlToText
import kotlin.jvm.internal.Ref

/**
 * Shared click listener for several dialogs; type selects the action and how the four values are read.
 */
class DialogClickListener(
    private val type: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : View.OnClickListener {

    /**
     * Reorders its arguments into the type 1 slots: activity first, then the category, the dialog,
     * and the dialog's view fourth, matching the casts in branch 1.
     */
    constructor(
        view: View,
        activity: ExpanseCatListActivity,
        vo: ExpanseCategoryVo,
        dialog: AlertDialog,
    ) : this(1, activity, vo, dialog, view)

    override fun onClick(v: View) {

        when (type) {
            0 -> {
                val fragment = first as HomeFragment
                val vo = second as UserVo
                val layout = third as LinearLayoutCompat
                val view = fourth as View

                val builder = AlertDialog.Builder(fragment.requireContext())

                builder.setTitle(R.string.alert)
                builder.setMessage("Are you sure want to Decline?")
                // Nothing is declined here; only pressing OK hands the fragment, user, layout and
                // view on to DeclineClickListener.
                builder.setPositiveButton(R.string.caption_ok, DeclineClickListener(fragment, vo, layout, view, 0))
                builder.setNegativeButton(R.string.caption_cancel, CancelClickListener(4))
                builder.show()
            }

            1 -> {
                val view = fourth as View
                val activity = first as ExpanseCatListActivity
                val vo = second as ExpanseCategoryVo
                val dialog = third as AlertDialog

                val etName = view.findViewById<AppTextInputLayout>(R.id.etCatName)
                val name = etName.getAsString()
                // An empty name only marks the field with an error, so the dialog stays open and
                // the category is left unchanged.
                if (name.isEmpty()) view.findViewById<AppTextInputLayout>(R.id.etCatName).error =
                    "Enter Name"
                else {
                    // The name is written into the same vo that is sent to the update and given to
                    // the observer, so the observer sees the new name.
                    vo.expensesCategoryName = name
                    val viewModel: ExpanseViewModel = activity.viewModel
                    viewModel.updateCategory(vo).observe(activity, CategoryChangeObserver(activity, vo, 0))
                    // The keyboard is hidden and the dialog dismissed as soon as the update
                    // starts, not when it finishes.
                    activity.hideKeyboard()
                    dialog.dismiss()
                }
            }

            2 -> {
                val status = first as Ref.IntRef
                val activity = second as UserProfileActivity
                val vo = third as OrderVo
                val view = fourth as View

                // The flag is read from the IntRef at click time, so a change made after this
                // listener was built still counts. 0 asks for confirmation first; any other value
                // opens the cancel dialog directly.
                if (status.element == 0) {

                    val planName = view.findViewById<AppCompatTextView>(R.id.txt_splan_name).text.toString()
                    val builder = AlertDialog.Builder(activity)

                    builder.setTitle("Confirmation!")
                    builder.setMessage("This is the current running plan. are you sure want to cancel?".htmlToText())
                    builder.setPositiveButton("Yes, Cancel", DialogActionListener(activity, vo, planName))
                    builder.setNegativeButton("No", MiscDialogClickListener(28))
                    builder.show()
                } else activity.showCancelDialog(
                    vo,
                    view.findViewById<AppCompatTextView>(R.id.txt_splan_name).text.toString()
                )
            }

            else -> {
                val dialog = first as AlertDialog
                val activity = second as UserProfileActivity
                val vo = third as OrderVo
                val days = fourth as Ref.IntRef

                // The dialog is dismissed before the token is read, so an order with a null token
                // throws here with the dialog already closed.
                dialog.dismiss()
                val token = vo.token!!
                // The day count is read from the IntRef when the button is pressed, so it reflects
                // the latest value the dialog stored.
                val count = days.element
                val viewModel: UserViewModel = activity.viewModel
                viewModel.extendPlanDays(token, count).observe(activity, UserProfileObserver(activity, 5))
            }
        }
    }
}
