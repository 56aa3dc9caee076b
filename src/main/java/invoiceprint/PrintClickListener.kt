/*
 * Handles the confirm button of a printer-choice dialog. It takes the Bluetooth printer picked in
 * the dialog, builds an invoice as tagged printer text in a coroutine on the IO dispatcher, and
 * then on the main thread appends that text to a PrintJob and runs PrintAndDownloadTask on it. The
 * PrintJob made at click time serves both to encode the images and as the job that is finally
 * printed. Separately, and without waiting for the coroutine, the click stores the chosen
 * printer's address when the checkbox is ticked.
 */
package invoiceprint

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.content.DialogInterface
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import app.printing.NumberToWords
import app.printing.PrintAndDownloadTask
import app.session.SessionManager
import app.ui3.ViewExtensions
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.gymindia.partner.R
import com.obdazo.ims.model.InvoicePrintVo
import app.util.FlowUtils
import app.coroutines.IoDispatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import com.dantsu.escposprinter.textparser.PrinterTextParserImg

/**
 * selectedIndex is a shared IntRef, so the dialog can change it after construction and the value
 * read at click time is used.
 */
class PrintClickListener(
    activity: FragmentActivity,
    val invoice: InvoicePrintVo,
    val lifecycleScope: LifecycleCoroutineScope,
    val printers: Array<BluetoothConnection>,
    val selectedIndex: Ref.IntRef,
    val checkBox: CheckBox,
    val userSession: SessionManager
) : DialogInterface.OnClickListener {
    /**
     * The activity is kept as a plain Activity and is cast back to FragmentActivity for the Glide
     * request.
     */
    val activity: Activity = activity

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // An index outside printers throws here, on the click thread, before anything is launched.
        val selectedPrinter = printers[selectedIndex.element]

        // The same printJob later encodes the bitmaps, so images are sized with its settings.
        val printJob = PrintJob(selectedPrinter, 203, 80f, 48)

        FlowUtils.launchCoroutine(lifecycleScope) {
            FlowUtils.withDispatcher(
                IoDispatcher
                    .io
            ) {
                // The logo download blocks in get(), so it and the text build run on the IO
                // dispatcher. A missing or failed logo leaves the logo out. Any other exception,
                // including a null gymDetail, shows a toast and yields null, so nothing is printed.
                val printContent: String? = try {
                    // This inner catch turns any failure during the logo fetch into a null bitmap.
                    // The invoice then prints without a logo.
                    val bitmap = try {
                        Glide.with(activity as FragmentActivity)
                        .asBitmap()
                        .load(
                            invoice.gymDetail!!.logoImage?.let { "https://datacenter.example/DataContainer/club/GymLogo/$it" }
                        )
                        .submit().get()
                    } catch (e: Exception) {
                        null
                    }

                    // [C], [L] and [R] set alignment, and <b>, <u>, <font> and <img> set styling
                    // for the printer text parser that reads this string.
                    buildString {

                        if (bitmap != null) {
                            append("[C]<img>")
                            append(PrinterTextParserImg.bitmapToHexadecimalString(printJob, bitmap))
                            append("</img>\n")
                            append("[L]\n")
                        }

                        val gymInfo = invoice.gymDetail!!
                        append("[C]<b>" + gymInfo.gymName + "</b>\n")
                        append("[C]" + gymInfo.fullAddress + "\n")
                        append("[C]Name: " + gymInfo.contactName + "\n")
                        append("[C]Phone: " + gymInfo.contactMobile + "\n")
                        // The tax-number line appears only when a GSTIN is set, and it is labelled
                        // with the invoice's tax name.
                        if (gymInfo.gstin != null) {
                            val tax = invoice.taxName
                            append("[C]" + tax + " No. " + gymInfo.gstin + "\n")
                        }

                        if (invoice.isCancel) {
                            // The icon is loaded at a fixed density and not the device's. If it is
                            // not a BitmapDrawable, empty <img> tags are written.
                            val cancelIcon = activity.resources.getDrawableForDensity(
                                R.drawable.cancelled_invoice, 160
                            )
                            append("\n[C]<img>")
                            append(
                                if (cancelIcon is BitmapDrawable) PrinterTextParserImg.bitmapToHexadecimalString(
                                    printJob,
                                    cancelIcon.bitmap
                                ) else ""
                            )
                            append("</img>\n")
                        }

                        append("[L]\n")
                        append("[C]<u><font size='big'>INVOICE #${invoice.gymInvoiceNo}</font></u>\n")
                        append("[L]\n")
                        append("[C]Ref No: ${invoice.orderNo}   Date: ${invoice.createDateString}\n")

                        append("[C]\n[L]<u><b>Bill To: </b></u>[R]Payment Mode\n")
                        append("[L]")
                            .append(invoice.clientName)
                            .append("[R]<b>")
                            .append(invoice.paymentMode ?: "NA")
                            .append("</b>\n")

                        append("[L]Mobile: " + invoice.clientMobile + "\n")
                        append("[L]Email: " + (invoice.clientEmail ?: "") + '\n')

                        append("[C]===============================================\n[L]\n")
                        append("[L]<b>" + invoice.planTitle + "</b>(" + invoice.planType + ")[R]₹" + ViewExtensions.formatTwoDecimals(invoice.priceTaxableAmt) + "\n")
                        append("[L](")
                            .append(invoice.dateRangeText)
                            .append(")\n")

                        append("[L]\n")
                        // The line appears when registrationAmt is positive, but it shows
                        // registrationTaxableAmt.
                        if (invoice.registrationAmt > 0) {
                            append("[L]<b>Registration Charge</b>[R]₹" + ViewExtensions.formatTwoDecimals(invoice.registrationTaxableAmt) + "\n")
                            append("[L]\n")
                        }
                        append("[C]----------------------------------------------\n")

                        // Subtotal, tax and round-off appear only for a positive tax rate;
                        // otherwise only the total is shown.
                        if (invoice.taxRate > 0) {
                            append("[R][R]Sub Total :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.totalTaxableAmt) + "\n")
                            append("[R][R]" + invoice.taxName + "(" + ViewExtensions.formatOptionalDecimals(invoice.taxRate) + "%) :[R]₹" + ViewExtensions.formatTwoDecimals(
                                invoice.taxAmt
                            ) + "\n")
                            // The check uses exact equality. For example, taxable 847.00 plus tax
                            // 152.46 gives 999.46 against a total of 1000, which prints a Round
                            // Off of 0.54.
                            if (invoice.total != invoice.totalTaxableAmt + invoice.taxAmt) {
                                append("[R][R]Round Off :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.total - (invoice.totalTaxableAmt + invoice.taxAmt)) + "\n")
                            }
                        }

                        append("[R][R]<b>Total :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.total) + "</b>\n")
                        append("[L]\n")
                        // The total is formatted to two decimals and parsed back to Float before
                        // conversion, so 1234.5 goes through "1234.50" as 1234.5f.
                        append("[L]In Words: " + NumberToWords.convert(ViewExtensions.formatTwoDecimals(invoice.total).toFloat()) + " Only\n")
                        append("[C]===============================================\n[L]\n[L]Note: Thanks for your business.[L]\n")

                    }
                } catch (e: Exception) {
                    val msg = e.localizedMessage
                    // The toast falls back to a generic text when the exception has no message.
                    ViewExtensions.showToast(activity, msg ?: "Something went wrong")
                    e.printStackTrace()
                    null
                }

                FlowUtils.withDispatcher(Dispatchers.Main) {
                    if (printContent != null) {
                        // The built text is added after any texts the job already holds rather
                        // than replacing them.
                        printJob.texts = (printJob.texts + printContent)
                        PrintAndDownloadTask(activity).execute(printJob)
                    }
                }
            }
        }


        // This runs right after the coroutine is launched, so the address is saved even if
        // building or printing later fails.
        if (checkBox.isChecked) {
            val address = printers[selectedIndex.element].device.address
            userSession.prefs.saveString("printBTChoice", address)
        }
    }
}
