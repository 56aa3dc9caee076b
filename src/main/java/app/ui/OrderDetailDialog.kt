/*
 * Shows one order's details in a bottom sheet and lets the user download, print or share its
 * receipt. The order and gym are read from the arguments on each access, and onViewCreated fills
 * the labels from them after copying the gym's currency code onto the order. Printing takes
 * several calls to printInvoice: the first fetches the invoice data by the order's token, and
 * later calls request the missing Bluetooth permissions one at a time. When nothing is missing, it
 * prints to a remembered paired printer or asks the user to pick one. The fetch success and each
 * permission grant call printInvoice again, and a progress dialog stays up while the fetch is
 * loading.
 */
package app.ui

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialogs.progressDialog
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import app.ui3.show2
import app.ui3.showAlert
import app.ui3.showIfNotEmpty
import app.ui3.showIfNotEmptyText
import invoiceprint.PrintJob
import app.invoiceprint.printInvoiceReceipt
import app.network.Resource
import app.session.SessionManager
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.InvoicePrintVo
import com.obdazo.ims.model.OrderVo
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.AlertDialogBuilder
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import kotlinx.android.synthetic.main.order_history_info.*
import kotlinx.coroutines.launch
import app.base.BaseSheetFragment
import javax.inject.Inject

@AndroidEntryPoint
class OrderDetailDialog() : BaseSheetFragment() {

    // The order and the gym are kept in the arguments, so the sheet is built again when its
    // screen is recreated.
    private val orderVo: OrderVo
        get() = requireArguments().getSerializable("order") as OrderVo
    private val gymInfoVo: GymInfoVo
        get() = requireArguments().getSerializable("gym") as GymInfoVo

    /**
     * Build the sheet with this constructor. With the no-argument one alone, arguments stay null
     * and the first read of orderVo or gymInfoVo throws from requireArguments.
     */
    constructor(orderVo: OrderVo, gymInfoVo: GymInfoVo) : this() {
        arguments = bundleOf("order" to orderVo, "gym" to gymInfoVo)
    }

    /**
     * Created lazily on first use, through the defaultViewModelProviderFactory override below.
     */
    private val userViewModel by viewModels<UserViewModel>()

    @Inject
    lateinit var userSession: SessionManager
    /**
     * Stays null until a fetch succeeds, then acts as a cache so later prints skip the network
     * call.
     */
    var invoicePrintVo: InvoicePrintVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSheet()
    }

    /** Its session and view models come from the host activity's component (as the diet tab's). */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The isInitialized check keeps a session that injection already set and falls back to the
        // component only when none was set.
        if (!::userSession.isInitialized) userSession = (ze.DefaultViewModelFactories.componentOf(requireActivity()) as app.viewmodel.di.ViewModelFactoryModule)
            .parent.applicationModule.provideUserSession()
    }

    /** Its view model (UserViewModel) is made by the app's view-model component, apart from the host screen's. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = object : androidx.lifecycle.ViewModelProvider.Factory {
            // The factory ignores modelClass and returns the supplier's model for every request,
            // so the unchecked cast holds only when UserViewModel is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = app.viewmodel.di.ViewModelSupplier(
                app.viewmodel.di.ViewModelComponentImpl((ze.DefaultViewModelFactories.componentOf(requireActivity()) as app.viewmodel.di.ViewModelFactoryModule).parent), 6).get() as T
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.order_history_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The synthetic view references resolve against the fragment's view, so they work only
        // from this callback onward.
        ivBack.setOnClickListener {
            dismiss()
        }

        // Set before any amount is formatted, so each line below that reads currencyCode shows the
        // gym's code.
        orderVo.currencyCode = gymInfoVo.currencyCode

        txtTitle.text = htmlToText(orderVo.getPurchaseSummary(requireContext()))
        // toInt truncates, so a price of 999.9 shows as the code followed by 999.
        txtPlanPrice.text = orderVo.currencyCode + orderVo.price.toInt()
        txtValidity.text = htmlToText(orderVo.validityText)
        txtDiscountPrice.text = orderVo.currencyCode + orderVo.discount.toInt()
        txtCreatedDate.text = "Created on " + orderVo.createDate
        // The paid amount is price plus registration minus discount. For example, 1000 + 200 − 150
        // gives 1050, which is then truncated.
        txtPaidPrice.text = orderVo.currencyCode + (orderVo.price + orderVo.registrationAmt - orderVo.discount).toInt()

        // Hidden by default and shown only when toDiscount returns a discount.
        txtDiscountOffer.hide()
        orderVo.toDiscount()?.let { discountVo ->
            txtDiscountOffer.show2()
            // A percent discount shows its value followed by %. Any other discount is placed in
            // the price_format string.
            txtDiscountOffer.text = if (discountVo.isPercent)
                htmlToText("${discountVo.offerName}(${discountVo.couponCode}), Flat <b>${discountVo.discountValue.toInt()}% Off</b>")
            else
                htmlToText("${discountVo.offerName}(${discountVo.couponCode}), Flat <b>" + requireContext().getString(com.gymindia.partner.R.string.price_format, discountVo.discountValue.toInt()
                        .toString()) + " Off</b>")
        }

        // The ?: "" keeps a missing reference out of the text; the line is hidden in that case
        // anyway.
        txtTxId.text = HtmlCompat.fromHtml("Tx Ref- <b>${orderVo.transactionRef ?: ""}</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        txtTxId.setVisibleIf(orderVo.transactionRef.isNullOrEmpty().not())

        // Each status label is shown only when its flag is set on the order.
        txtPendingApprove.setVisibleIf(orderVo.isPending)
        txtApprove.setVisibleIf(orderVo.isActive)
        txtCancel.setVisibleIf(orderVo.isCancel)
        txtCancel.text = "Cancelled on ${orderVo.cancelDate}"
        // Cancelled orders show the cancel remark, and all other orders show the regular remark.
        if (orderVo.isCancel)
            txtRemark.text = orderVo.cancelRemark
        else
            txtRemark.text = orderVo.remark
        txtRemark.showIfNotEmpty()
        // Must run after showIfNotEmpty so that the label follows the remark's final visibility.
        txtRemarkLabel.setVisibleIf(txtRemark.isVisible)
        txtPayMode.text = htmlToText("Payment Mode- <b>${orderVo.paymentMode ?: ""}</b>")
        txtPayMode.showIfNotEmptyText(orderVo.paymentMode)
        // The screenshot is loaded only when the order has an image name, which is appended to a
        // fixed storage path.
        if (orderVo.paymentSnap.isNullOrEmpty().not()) {
            ivSnap.show2()
            AppUtils.loadImage(ivSnap, orderVo.paymentSnap?.let { "https://storage.example/DataContainer/app/PaymentSnap/$it" }, R.drawable.bg_placeholder, false)
        } else {
            ivSnap.hide()
        }

        // The registration row and its divider appear only for a positive amount, so a zero fee
        // leaves them hidden.
        if (orderVo.registrationAmt > 0f) {
            txtRegisterPrice.text = orderVo.currencyCode + orderVo.registrationAmt.toInt()
            registerAmtView.show2()
            registerAmtViewLine.show2()
        } else {
            registerAmtView.hide()
            registerAmtViewLine.hide()
        }

        // The receipt action offers download or print, while the print icon goes straight to
        // printing.
        actionReceipt.setOnClickListener {
            showReceiptOptions()
        }
        ivPrint.setOnClickListener {
            printInvoice()
        }

    }

    /** The receipt's two ways out, joined to DialogButtonClickListener: 0 downloads its PDF, 1 prints it. */
    fun showReceiptOptions() {
        val activity = requireActivity()
        val container = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val download = com.google.android.material.button.MaterialButton(activity).apply { setText(R.string.h9_download_receipt) }
        val print = com.google.android.material.button.MaterialButton(activity).apply { setText(R.string.ui2_print) }
        container.addView(download, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        container.addView(print, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // show() returns the dialog, which is passed to each button listener together with this
        // sheet and the option number.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(R.string.ui2_receipt).setView(container).show()
        download.setOnClickListener(DialogButtonClickListener(dialog, this, 0))
        print.setOnClickListener(DialogButtonClickListener(dialog, this, 1))
    }

    /**
     * Each call advances at most one step: fetch the data, request one missing permission, then
     * print. BLUETOOTH and BLUETOOTH_ADMIN are checked first, and CONNECT and SCAN only on API 31
     * and above. A denied request ends the flow.
     */
    fun printInvoice() {
        if (invoicePrintVo == null)
            fetchUserData()
        else {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH)
            } else if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH_ADMIN)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
            } else {
                //allow user to choose bluetooth
                //check bluetooth is enabled or not
                //check specified bluetooth is available in list or not
                //start printing
                val activity = requireActivity()
                // These values are captured in locals so that the printer dialog's button lambda
                // can use them later.
                val printVo = invoicePrintVo!!
                val scope = lifecycleScope
                val sessionManager = userSession

                // getSystemService(Class) needs API 23. Below that, the null manager fails the
                // enabled check and the alert is shown.
                val bluetoothManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity.getSystemService(BluetoothManager::class.java) else null
                if (bluetoothManager?.adapter?.isEnabled != true) {
                    showAlert(activity, "Enable Bluetooth and make sure printer should be paired with Bluetooth.")
                } else {
                    val list = BluetoothPrintersConnections().list
                    // With no paired printers, the remembered choice is cleared as well as the
                    // alert being shown.
                    if (list.isNullOrEmpty()) {
                        showAlert(activity, "No printer is connected with Bluetooth. Please make sure printer should be paired with Bluetooth.")
                        sessionManager.prefs.putString("printBTChoice", null)
                    } else {
                        // A saved address is matched against the current list. If it matches,
                        // printing starts without a dialog; if the printer is gone, the picker
                        // opens instead.
                        if (sessionManager.prefs.getString("printBTChoice", null) != null) {
                            val prevPrinter = list.firstOrNull { it.device.address == sessionManager.prefs.getString("printBTChoice", null) }
                            if (prevPrinter != null) {
                                val printJob = PrintJob(prevPrinter, 203, 80f, 48)
                                scope.launch { printInvoiceReceipt(activity, printVo, printJob) }
                                return
                            }
                        }
                        // The names array matches the list's order, so the chosen index maps back
                        // to the same printer.
                        val nameArray = arrayOfNulls<CharSequence>(list.size)
                        list.forEachIndexed { index, thermalPrinter ->
                            nameArray[index] = thermalPrinter.device.name
                        }
                        val container = LinearLayout(activity)
                        val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        // LayoutParams margins are in pixels, so this is 48 px regardless of
                        // screen density.
                        val padding = 48
                        lp.leftMargin = padding
                        val checkBox = CheckBox(activity)
                        checkBox.text = "Remember my choice"
                        container.addView(checkBox, lp)
                        // Starts at 0 to match the preselected row and is updated on each tap. The
                        // Print button reads it.
                        var selected = 0
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle("Select Thermal Printer")
                        // single choice list of the paired printers
                        builder.setSingleChoiceItems(nameArray, selected) { _, which -> selected = which }
                        builder.setView(container)
                        builder.setPositiveButton("Print") { _, _ ->
                            val printer = list[selected]
                            // The address is saved only when the box is checked, and a later print
                            // then skips this dialog.
                            if (checkBox.isChecked)
                                sessionManager.prefs.putString("printBTChoice", printer.device.address)
                            val printJob = PrintJob(printer, 203, 80f, 48)
                            // The job runs in the sheet's lifecycleScope, so it is cancelled when
                            // that lifecycle is destroyed.
                            scope.launch { printInvoiceReceipt(activity, printVo, printJob) }
                        }
                        builder.setNegativeButton(com.gymindia.partner.R.string.caption_dismiss) { dialog, _ ->
                            dialog!!.dismiss()
                        }
                        builder.show()
                    }
                }
            }
        }
    }

    /**
     * A property initializer registers the launcher while the fragment is being constructed, which
     * is before the point after which registerForActivityResult may no longer be called.
     */
    private val bluetoothPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // On a grant, printInvoice runs again to check the next permission or start printing.
            // A denial does nothing.
            printInvoice()
        }
    }

    fun fetchUserData() {
        // The order's token must be set or the !! throws. Each raw result is wrapped by
        // Resource.of before it is handled.
        userViewModel.getPlanByToken(orderVo.token!!).observe(this) { result -> val it = Resource.of<InvoicePrintVo>(result)
            // The progress dialog is shown while the fetch is loading and closed for any other
            // state.
            setProgressDialog(it is Resource.Loading)
            when (it) {
                is Resource.Loading -> {

                }
                is Resource.Success -> {
                    // After the data is stored, printInvoice goes past the fetch step to the
                    // permission checks.
                    invoicePrintVo = it.data
                    printInvoice()
                }
                is Resource.Failure -> {
                    // Shows the error message when there is one, otherwise a generic message.
                    showAlert(requireActivity(), it.message ?: "Something went wrong. Please try again later.")
                }
            }
        }
    }

    fun setProgressDialog(show: Boolean) {
        if (show) {
            val activity = requireActivity()
            // Any earlier dialog is closed first, so at most one is held in progressDialog.
            progressDialog?.dismiss()
            progressDialog = null
            val builder = AlertDialogBuilder(activity)
            // The user cannot cancel this dialog; it closes only on a later call with false.
            builder.setNotCancelable()
            builder.progress()
            progressDialog = builder.show()
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /** Shares the order's summary and validity as text. */
    fun share() {
        // The shared text is the summary and the validity with HTML removed, joined by a newline.
        val text = htmlToText(orderVo.getPurchaseSummary(requireContext())).toString() + "\n" + htmlToText(orderVo.validityText)
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        // Passing a null title lets the chooser use its default heading.
        startActivity(android.content.Intent.createChooser(intent, null))
    }

    companion object {
        /** Read by MiscDialogClickListener (option 13) to load this class. */
        @JvmField
        val SDK_TAG_CODE = 0
    }

    /** The order shown and the view model, as the dialog's button listener reads them. */
    val order: OrderVo get() = orderVo
    val viewModel: UserViewModel get() = userViewModel
}
