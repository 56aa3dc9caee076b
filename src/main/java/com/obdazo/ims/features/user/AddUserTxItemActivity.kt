/*
 * Builds the add/edit screen for a client payment transaction. onCreate takes a TxInOutVo from the
 * extras, or a fresh one, and a non-empty token switches it to edit mode, which locks the type
 * radios and fills the fields from that record. Clicks go to TxItemClickListener with a numeric
 * action, and LiveData results go to AddTxObserver; both are handed this activity. Picking a
 * customer takes two passes: submitTransaction fetches data while selectedItems is empty, then
 * onUsersLoaded fills selectedItems from selectedUsers and calls it again to show the bottom
 * sheet. onActivityResult uploads a picked image on RESULT_OK.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.TxInOutVo
import com.obdazo.ims.model.TxInfoVo
import app.ui.AddTxObserver
import app.ui.BaseInjectedActivity
import app.ui.SelectionBottomSheet
import app.ui.AddUserTxItemClickListener as TxItemClickListener
import app.ui.UserSelectionHandler
import app.ui3.show
import app.ui3.showAlert
import helpers.setFormattedDate
import kotlinx.android.synthetic.main.activity_add_tx_item.*
import app.imagepicker.CropImage as ImagePickResult
import app.session.SessionManager
import app.navigation.AppUtils
import com.obdazo.ims.model.parseDate
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class AddUserTxItemActivity : BaseInjectedActivity(3) {
    /**
     * Defaults to the current time. In edit mode it is replaced by the parsed transaction date,
     * and it is the value shown in tf_start_time.
     */
    var startTime: Calendar = Calendar.getInstance()
    lateinit var txInOutVo: TxInOutVo
    val userViewModel: UserViewModel by viewModels()

    /**
     * Maps a radio id to a pair of transaction type and amount hint; only the hint (second) is
     * read in this class.
     */
    val txTypeLabels = mapOf(
        R.id.rad_receive to (TxInfoVo.getTypeReceive() to "Receive amount*"),
        R.id.rad_receive to (TxInfoVo.getTypeReceive() to "Receive amount*"),
        R.id.rad_refund to (TxInfoVo.getTypeRefund() to "Refund amount*")
    )
    /**
     * selectedItems is what the bottom sheet lists, and an empty list means nothing is loaded yet;
     * selectedUsers is the source onUsersLoaded copies from.
     */
    val selectedUsers = ArrayList<Any>()
    val selectedItems = ArrayList<Any>()

    @Inject
    lateinit var userSession: SessionManager

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_tx_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast targets a nullable type so a missing extra falls through to a new TxInOutVo; an
        // extra of another type would throw ClassCastException.
        txInOutVo = extraSerializable as TxInOutVo? ?: TxInOutVo()
        ivBack.setOnClickListener { v: View? ->
            finish()
        }
        tf_start_time.editText?.setOnClickListener(TxItemClickListener(this, 1))
        btnSubmit.setOnClickListener { v: View? -> submitTransaction() }
        btnSubmit.setOnClickListener(TxItemClickListener(this, 2)) // action 2 checks and saves; submitTransaction is the customer picker (action 7)

        // An id with no entry in txTypeLabels clears the hint to null.
        rg_tx_type.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            val label = txTypeLabels[checkedId]
            tf_amount.hint = label?.second
        }
        action_help.show()
        action_help.setOnClickListener(TxItemClickListener(this, 3))

        txtPaymentSnap.setOnClickListener(TxItemClickListener(this, 4))

        // TextUtils.isEmpty is true for both null and "", so either kind of token means a new
        // transaction.
        val isEdit = !TextUtils.isEmpty(txInOutVo.getToken())
        rad_receive.isEnabled = !isEdit
        rad_refund.isEnabled = !isEdit
        if (!isEdit) {
            tvTitle.text = "Add Transaction"
        } else {
            tvTitle.text = "Edit Transaction"
            // Any stored type other than receive checks the refund radio.
            rg_tx_type.check(if (txInOutVo.getTransactionType() == TxInfoVo.getTypeReceive()) R.id.rad_receive else R.id.rad_refund)
            // If parsing returns null, startTime keeps the current time.
            AppUtils.parseDate(
                txInOutVo.getTransactionDateString(),
                false
            )?.let { finalDate: Calendar ->
                this@AddUserTxItemActivity.startTime = finalDate
            }

            tf_amount.editText?.setText(txInOutVo.getAmount().toString())
            tf_pay_mode.editText?.setText(txInOutVo.getPaymentMode())
            tf_trans_ref.editText?.setText(txInOutVo.getTransactionRef())
            txtPaymentSnap.text = txInOutVo.getPaymentSnap()
        }

        // Throws if the session holds no gym info. The currency prefix set here is later passed to
        // the bottom sheet by submitTransaction.
        tf_amount.prefixText = userSession.getGymInfo()!!.getCurrencyCode()
        tf_start_time.editText?.let { setFormattedDate(this.startTime, AppUtils.dateFormat, it) }

        // A positive client id fixes the customer: the field is disabled and shows the name.
        // Otherwise it opens the customer picker.
        if (txInOutVo.getClientId() > 0) {
            tf_user.isEnabled = false
            tf_user.editText?.setText(txInOutVo.getClientName())
        } else {
            tf_user.isEnabled = true
            tf_user.hint = "Select Customer*"
            tf_user.editText?.setOnClickListener(TxItemClickListener(this, 7))
        }

        tf_pay_mode.setEndIconOnClickListener(TxItemClickListener(this, 5))

        tf_pay_mode.editText?.setOnClickListener(TxItemClickListener(this, 6))
    }

    fun submitTransaction() {
        // Nothing loaded yet: fetch the list first, the observer continues from there
        if (selectedItems.isEmpty()) {
            userViewModel.fetchBalance("", "1").observe(
                this,
                AddTxObserver(this, 2)
            )
            // Returning here keeps the sheet from opening on an empty list.
            return
        }
        val bottomSheet = SelectionBottomSheet(
            selectedItems,
            UserSelectionHandler(this),
            tf_amount.prefixText.toString()
        )
        bottomSheet.show(supportFragmentManager, "00")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode only. On RESULT_OK both data and its URI must be non-null, or the
        // !! operators throw.
        when (resultCode) {
            Activity.RESULT_OK -> {
                run {
                    val resultUri = data!!.data
                    val imageUploadVOLiveData = userViewModel.uploadPaymentSnap(resultUri!!)
                    imageUploadVOLiveData.observe(
                        this,
                        AddTxObserver(this, 0)
                    )
                }
            }

            // image picker reported an error
            64 -> {
                val error = ImagePickResult.getError(data)
                showAlert(error)
            }
        }
    }

    // (user) under the names other screens' listeners read.
    /** The clients to pick from are loaded: show the picker. */
    fun onUsersLoaded() {
        // Copies only into an empty list, so repeated calls do not duplicate entries.
        if (selectedItems.isEmpty()) selectedItems.addAll(selectedUsers)
        submitTransaction()
    }
    /** The payment modes of the pay-mode picker. */
    val payModeList = ArrayList<com.obdazo.ims.model.DDItemVo>()
}
