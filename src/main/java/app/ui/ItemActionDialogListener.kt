/*
 * Handles a tap on an entry of an item's action menu for one of four list screens, selected by the
 * type code: batches, measurements, sub-plan prices or user measurements. It casts items, activity
 * and item to the types that screen uses, then reads the tapped entry at index which. Depending on
 * the entry's text, it opens an edit or view screen, asks for delete confirmation or, for plans,
 * launches a status change. A cast throws if the arguments do not match the type code.
 */
package app.ui

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import app.diet.ItemActionDialogListener as AlertDialogBaseActivityListener
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddBasePlanActivity
import com.obdazo.ims.features.user.AddBatchActivity
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.BatchListActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MeasurementViewActivity
import com.obdazo.ims.features.user.SubPlanPriceActivity
import com.obdazo.ims.features.user.UserMeasurementListActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.model.MeasurementDataVo
import app.dialog.AlertDialogBuilder
import app.util.FlowUtils as CoroutineHelpers
import kotlin.jvm.internal.Ref
import p5.PlanStatusObserver
import p6.ActivityCompanion
import app.ui3.CancelClickListener
import app.ui3.ViewExtensions
import app.base.BaseActivity
import java.io.Serializable
import java.util.ArrayList

/**
 * items has whatever shape its screen passes. It is an ArrayList for types 0 and 2, with type 2's
 * list wrapped in a Ref.ObjectRef. For the other types it is a String array.
 */
class ItemActionDialogListener(
	val items: Serializable,
	val activity: BaseActivity,
	val item: MParcelable,
	val position: Int,
	val type: Int // selects which screen's item menu this listener serves
) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface?, which: Int) {
		when (type) {
			0 -> { // BatchListActivity
				val items = items as ArrayList<*>
				val activity = activity as BatchListActivity
				val item = item as BatchVo

				// Type 0 compares the whole entry text exactly, so an entry worded any other way
				// does nothing.
				if (items[which] == "Show Assigned Users") {
					ActivityCompanion.openUserList(activity, 1, null, item, 4)
				} else if (items[which] == "Edit Batch") {
					activity.openScreenWithParcel(AddBatchActivity::class.java, item)
				} else if (items[which] == "Delete Batch") {
					val builder = AlertDialogBuilder(activity)
					builder.setTitle("Delete this batch?")
					builder.setNotCancelable()
					builder.setMessage("This action cannot be undone.")
					// The batch is deleted only through this positive button's listener, which
					// gets the batch and its position.
					builder.setPositiveButton("Yes, delete it", AlertDialogBaseActivityListener(activity, item, position, 3))
					builder.setNegativeButton(R.string.caption_cancel, CancelClickListener(26))
					builder.show()
				}
			}

			1 -> { // MeasurementListActivity
				val items = items as Array<String>
				val activity = activity as MeasurementListActivity
				val item = item as MeasurementDataVo
				
				val text = items[which]
				// Entries are matched by substring and checked in order, Edit before Delete. Any
				// other entry opens MeasurementViewActivity.
				if (text.contains("Edit")) {
					activity.openScreenWithParcel(AddMeasurementActivity::class.java, item)
				} else if (text.contains("Delete")) {
					val builder = AlertDialogBuilder(activity)
					builder.setTitle("Delete this record?")
					builder.setNotCancelable()
					builder.setMessage("This action cannot be undone.")
					builder.setPositiveButton("Yes, delete it", AlertDialogBaseActivityListener(activity, item, position, 6))
					builder.setNegativeButton(R.string.caption_cancel, DismissListener(7))
					builder.show()
				} else {
					activity.openScreenWithParcel(MeasurementViewActivity::class.java, item)
				}
			}

			2 -> { // SubPlanPriceActivity
				// Because the list is wrapped in a Ref.ObjectRef, its current element is read at
				// tap time.
				val items = (items as Ref.ObjectRef<*>).element as ArrayList<*>
				val activity = activity as SubPlanPriceActivity
				val item = item as BasePlanVo
				
				val text = items[which] as String
				// Edit must be a prefix here, while Delete may appear anywhere in the entry.
				if (text.startsWith("Edit")) {
					// The intent is started through the activity's result launcher, so its result
					// comes back to the activity's registered callback.
					val intent = activity.createIntentWithIndex(AddBasePlanActivity::class.java, item, position)
					activity.resultLauncher.launch(intent)
				} else if (text.contains("Delete")) {
					// The plan name sits inside bold tags and the whole text goes through
					// fromHtml, so the name itself is read as HTML too.
					val msg = "Are you sure want to Delete <b>" + item.name + "</b>?"
					AlertDialogBuilder(activity)
						.setTitle("Confirmation!")
						.setMessage(ViewExtensions.fromHtml(msg))
						.setPositiveButton("Yes", AlertDialogBaseActivityListener(activity, item, position, 9))
						.setNegativeButton(R.string.caption_cancel, DismissListener(17))
						.show()
				} else {
					// Request the opposite of the plan's current active state
					val isActive = Ref.BooleanRef()
					// For example, a plan whose isActive is true asks for false. The same
					// BooleanRef is handed to the observer, so the observer sees the requested
					// value.
					isActive.element = !item.isActive
					val vm = activity.viewModel.value as UserViewModel
					// The !! throws when the plan has no token, and it does so before anything is
					// launched.
					val token = item.token!!
					val liveData = MutableLiveData<Any>()
					CoroutineHelpers.launch(
						CoroutineHelpers.scopeOf(vm),
						null,
						UpdatePlanStatusCall(vm, token, isActive.element, liveData, null),
						3
					)
					// The observer gets the position and the requested state. It is removed when
					// the activity is destroyed.
					liveData.observe(activity, PlanStatusObserver(activity, position, isActive))
				}
			}

			else -> { // UserMeasurementListActivity
				// Every type other than 0, 1 and 2 lands here. This branch matches type 1 on
				// UserMeasurementListActivity and differs only in the codes given to the dialog
				// listeners.
				val items = items as Array<String>
				val activity = activity as UserMeasurementListActivity
				val item = item as MeasurementDataVo

				val text = items[which]
				if (text.contains("Edit")) {
					activity.openScreenWithParcel(AddMeasurementActivity::class.java, item)
				} else if (text.contains("Delete")) {
					val builder = AlertDialogBuilder(activity)
					builder.setTitle("Delete this record?")
					builder.setNotCancelable()
					builder.setMessage("This action cannot be undone.")
					builder.setPositiveButton("Yes, delete it", AlertDialogBaseActivityListener(activity, item, position, 10))
					builder.setNegativeButton(R.string.caption_cancel, DismissListener(23))
					builder.show()
				} else {
					activity.openScreenWithParcel(MeasurementViewActivity::class.java, item)
				}
			}
		}
	}
}
