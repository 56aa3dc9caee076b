/*
 * Dispatches clicks on the user profile screen by the action code fixed at construction. Most
 * codes open another screen with a copy of the current user, start a plan picker for a result, or
 * show a dialog. Codes 2 and 10 first check state cached on the activity and only ask the view
 * model for data when it is missing. Codes 12 and 13 do the same thing, and any code above 14
 * toggles the order list.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DPlanSelectionActivity
import com.obdazo.ims.features.user.AttUserActivity
import com.obdazo.ims.features.user.ClientEditProfileActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.OrderHistoryActivity
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.features.workout.WPlanSelectionActivity
import com.obdazo.ims.model.UserVo
import app.adapters.AdapterCallback
import app.dialog.AlertDialogBuilder
import app.ui3.htmlToText
import app.ui3.showDefaultPlanDialog
import app.ui3.toggleVisibility
import app.util.FlowUtils
import androidx.lifecycle.lifecycleScope

class UserProfileClickListener(
    private val activity: UserProfileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {

            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                activity.openScreenWithParcel(CxDocumentsActivity::class.java,activity.user?.cloneBase())
            }

            2 -> {
                // An already loaded share file is shown at once; a pending note is downloaded;
                // only when neither exists is the note requested from the view model.
                val file = activity.shareFile
                if(file != null){
                    activity.showImageDialog(file)
                    return
                }

                val pendingFile = activity.pendingNote
                if(pendingFile != null){
                    // Loading is shown before the download is launched in the activity's lifecycle
                    // scope.
                    activity.showLoading()
                    // 3 is the default-argument mask of launch
                    FlowUtils.launch(activity.lifecycleScope, null, DownloadImageLambda(activity, null), 3)
                }else{
                    // This requires a loaded user with a token, since both are forced non-null;
                    // the result goes to UserProfileObserver with code 1.
                    activity.viewModel.requestNote(activity.user!!.getToken()!!)
                        .observe(activity, UserProfileObserver(activity, 1))
                }
            }

            // WORKOUT_ACTION
            3 -> {
                val intent = Intent(activity,WPlanSelectionActivity::class.java)
                // The current workout plan ids and the user id are passed along; the result comes
                // back under request code 101.
                intent.putStringArrayListExtra("tokens",activity.workoutPlanIds)
                intent.putExtra("userId",activity.user?.getId())
                activity.startActivityForResult(intent,101)
            }

            // DIET_ACTION
            4 -> {

                val intent = Intent(activity, DPlanSelectionActivity::class.java)
                intent.putStringArrayListExtra("tokens",activity.dietPlanIds)
                val category = activity.user?.getDietCategoryName()
                // The message extra is added only when the user has a diet category, in the form
                // "<name> is <category>"; the result returns under 102.
                if(category != null)
                intent.putExtra("message","${activity.user?.getName()} is $category")
                activity.startActivityForResult(intent,102)
            }

            // DEACTIVATE_ACTION
            5 -> {

                var message = "Are you sure want to Deactivate?<br/><b>&bull; All pending orders will be cancelled.</b> <br/><b>&bull; After this user will no longer part of your gym.</b>"
                // A deleted user gets the short remove prompt instead of the deactivate warning;
                // the user must be non-null here.
                if(activity.user!!.isDeleted()){
                    message = "Are you sure want to remove?"
                }

                val builder =
                    AlertDialogBuilder(
                        activity
                    )
                builder.setTitle("Confirmation!")
                // The message contains HTML tags and entities, so it is converted before display;
                // OK is handled by UserProfileDialogClickListener code 0.
                builder.setMessage(htmlToText(message))
                builder.setPositiveButton(R.string.caption_ok,UserProfileDialogClickListener(activity,0))
                builder.setNegativeButton(R.string.caption_cancel,MiscDialogClickListener(25))
                builder.show()
            }

            6 -> {
                activity.openScreenWithParcel(ClientEditProfileActivity::class.java,activity.user?.cloneBase())
            }

            7 -> {
                BatchListFragment(AdapterCallback(activity, 2)).show(
                    activity.supportFragmentManager,
                    "btime"
                )
            }

            8 -> {
                // Does nothing once the activity is no longer active.
                if (!activity.isActive) return

                // Only the token, name and id are copied into a fresh UserVo for the line-item
                // screen.
                val user = UserVo()
                user.setToken(activity.user?.getToken())
                user.setName(activity.user?.getName())
                user.setId(activity.user?.getId())
                activity.openScreenWithParcel(TxUserLineItemActivity::class.java, user)
            }

            9 -> {
                activity.openScreenWithParcel(UserMeasurementListActivity::class.java,activity.user?.cloneBase())
            }

            // MSG_TEMPLATES_ACTION
            10 -> {
                // Templates are fetched only when none are cached, with the result handled by
                // UserProfileObserver code 2; otherwise the dialog opens at once.
                if (activity.msgTemplates.isEmpty()) {
                    activity.viewModel.requestMessageTemplates(activity.user!!.getId()!!)
                        .observe(activity, UserProfileObserver(activity, 2))
                }else {
                    activity.showTemplateDialog()
                }
            }

            11 -> {
                activity.user?.let {
                    // The next screen gets the user's token and id in the client fields plus the
                    // deleted flag; nothing opens when user is null.
                    val user1 = UserVo()
                    user1.setClientToken(it.getToken())
                    user1.setName(it.getName())
                    user1.setClientId(it.getId())
                    user1.setDeleted(it.isDeleted())
                    activity.openScreenWithParcel(AttUserActivity::class.java, user1)
                }
            }

            12 -> {
                activity.showDefaultPlanDialog()
            }

            13 -> {
                activity.showDefaultPlanDialog()
            }

            14 -> {
                activity.openScreenWithParcel(OrderHistoryActivity::class.java,activity.user?.cloneBase())
            }

            else -> {
                // The cast assumes orderListView is a LinearLayout and throws otherwise.
                val layout = activity.findChildView(R.id.orderListView) as LinearLayout
                layout.toggleVisibility()
            }
        }
    }
}
