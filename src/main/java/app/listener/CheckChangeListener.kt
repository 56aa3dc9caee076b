/*
 * Routes a compound button's checked-state change to one of several screens, chosen by the kind
 * number given at construction, with target cast to the type that kind expects. Kind 0 updates a
 * chip group's bookkeeping and then forwards the event. Every other kind acts only when
 * buttonView.isPressed is true, so setChecked calls made in code are ignored. The effects are
 * selecting a date option, starting device-credential confirmation, toggling all equipment rows,
 * showing tax fields and saving a GPS-attendance flag.
 */
package app.listener

import android.os.Build
import android.widget.CompoundButton
import app.dialogs.MultiClickListener
import app.sheet.DateRangeSheet
import app.ui3.CancelClickListener
import app.ui3.ViewExtensions
import checkable.ChipGroupController
import chipgroup.CheckedStateListener
import com.google.android.material.chip.Chip
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AppLockActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.GymGSTINActivity
import com.obdazo.ims.features.user.GymProfileActivity
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.dialog.AlertDialogBuilder
import velrerix.TaggedCallback

/**
 * target must be of the class that the kind's branch casts to, or the first change throws
 * ClassCastException; any kind outside 0 to 5 falls to the RegisterActivity2 branch.
 */
class CheckChangeListener(val target: Any, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val chip: Chip = target as Chip
                // When chip.w is null the group bookkeeping is skipped, but the forwarding at the
                // end of this branch still runs.
                val chipGroupHandler = chip.w
                if (chipGroupHandler != null) {
                    val group = (chipGroupHandler as CheckedStateListener).group as ChipGroupController
                    if (isChecked) {
                        // group.onCheckedStateChanged is called only when check or uncheck returns
                        // true, so a change they report as false raises no group callback.
                        if (group.check(chip)) {
                            group.onCheckedStateChanged()
                        }
                    } else {
                        if (group.uncheck(chip, group.selectionRequired)) {
                            group.onCheckedStateChanged()
                        }
                    }
                }
                chip.v?.onCheckedChanged(buttonView, isChecked)
            }
            1 -> {
                val sheet: DateRangeSheet = target as DateRangeSheet
                // isPressed separates a user tap from a change made in code; only a newly checked
                // option reaches selectOption, and unchecking does nothing here.
                if (buttonView.isPressed) {
                    if (isChecked)
                        sheet.selectOption(buttonView)
                }
            }
            2 -> {
                val activity: AppLockActivity = target as AppLockActivity
                if (buttonView.isPressed) {
                    // From API 23 (M) the test uses isDeviceSecure, below it isKeyguardSecure;
                    // this branch runs when the chosen one reports no secure lock.
                    if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            (!activity.getAppSecurityHelper().km.isDeviceSecure)
                        else (!activity.getAppSecurityHelper().km.isKeyguardSecure)
                    ) {
                        // With no secure lock, refreshLockSwitch runs before the alert that offers
                        // to set one now.
                        AppLockActivity.refreshLockSwitch(activity)
                        AlertDialogBuilder(activity).apply {
                            setTitle(R.string.alert)
                            setMessage(activity.getString(R.string.lock_setting_text))
                            setPositiveButton(R.string.set_now, MultiClickListener(activity, 11))
                            setNegativeButton(R.string.caption_cancel, CancelClickListener(19))
                            show()
                        }
                    } else {
                        // With a lock present, the system credential screen is launched with the
                        // app name as title and the confirm text as description; its outcome
                        // returns to the activity under request code 112.
                        val firstMsg = activity.getString(R.string.app_name)
                        val intent = activity.getAppSecurityHelper().km
                            .createConfirmDeviceCredentialIntent(
                                firstMsg,
                                activity.getString(R.string.confirm_unlock_text)
                            )
                        // Any exception from starting that screen is printed and its localized
                        // message shown as a toast instead of crashing the listener.
                        try {
                            activity.startActivityForResult(intent, 112)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ViewExtensions.showToast(activity, e.localizedMessage)
                        }
                    }
                }
            }
            3 -> {
                val activity = target as EquipmentListActivity
                if (buttonView.isPressed) {
                    // Every item gets the new state, so one press selects or clears all rows;
                    // updateSummary runs after the adapter refresh and so sees the new flags.
                    for (equipmentVo in activity.items) {
                        equipmentVo.setSelected(isChecked)
                    }
                    activity.adapter?.notifyDataSetChanged()
                    activity.updateSummary()
                }
            }
            4 -> {
                val activity = target as GymGSTINActivity
                if (buttonView.isPressed) {
                    // Both tax fields are shown when checked and hidden when unchecked; the else
                    // branch does the same on RegisterActivity2.
                    val taxName = activity.findChildView(R.id.tf_tax_name) as AppTextInputLayout
                    ViewExtensions.setVisibleIf(taxName, isChecked)
                    val taxRate = activity.findChildView(R.id.tf_tax_rate) as AppTextInputLayout
                    ViewExtensions.setVisibleIf(taxRate, isChecked)
                }
            }
            5 -> {
                val activity = target as GymProfileActivity
                if (buttonView.isPressed) {
                    // With no stored gym info a fresh GymInfoVo is created, and only its
                    // gpsAttendance is set before it is sent.
                    var vo = activity.getUserSession().getGymInfo()
                    if (vo == null)
                        vo = GymInfoVo()
                    vo.gpsAttendance = isChecked
                    val vm: UserViewModel =
                        activity.viewModelDelegate.value as UserViewModel
                    // obs is observed with the activity as owner, and TaggedCallback gets the
                    // activity, the vo and the requested state.
                    val obs = vm.updateGymInfo(vo)
                    obs.observe(
                        activity,
                        TaggedCallback(2, activity, vo, isChecked)
                    )
                }
            }
            else -> {
                val activity = target as RegisterActivity2
                if (buttonView.isPressed) {
                    val taxName = activity.findChildView(R.id.tf_tax_name) as AppTextInputLayout
                    ViewExtensions.setVisibleIf(taxName, isChecked)
                    val taxRate = activity.findChildView(R.id.tf_tax_rate) as AppTextInputLayout
                    ViewExtensions.setVisibleIf(taxRate, isChecked)
                }
            }
        }
    }
}
