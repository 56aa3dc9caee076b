package app.invoiceprint

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import app.printing.NumberToWords
import app.printing.PrintAndDownloadTask
import app.ui3.ViewExtensions
import com.bumptech.glide.Glide
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import com.gymindia.partner.R
import com.obdazo.ims.model.InvoicePrintVo
import invoiceprint.PrintJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints [invoice] as a receipt on the thermal printer of [printJob]: the gym logo and details,
 * the invoice number, bill-to, plan and amount lines, tax lines when taxed, and the total in
 * words. The logo download and the text run on the IO dispatcher; when anything fails a toast
 * shows the error and nothing is printed. The text is added to the job's texts and the job is
 * handed to [PrintAndDownloadTask].
 */
suspend fun printInvoiceReceipt(activity: Activity, invoice: InvoicePrintVo, printJob: PrintJob) {
    val printContent: String? = withContext(Dispatchers.IO) {
        try {
            invoiceReceiptText(activity, invoice, printJob)
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                ViewExtensions.showToast(activity, e.localizedMessage ?: "Something went wrong")
            }
            null
        }
    }
    if (printContent != null) {
        printJob.texts = printJob.texts + printContent
        PrintAndDownloadTask(activity).execute(printJob)
    }
}

/**
 * The receipt as the printer's tagged text: each line starts with an [L], [C] or [R] alignment
 * tag, with <b>, <u>, <img> and <font> markup. Blocks on the logo download, so it must not run on
 * the main thread. Throws when the invoice has no gym details.
 */
private fun invoiceReceiptText(activity: Activity, invoice: InvoicePrintVo, printJob: PrintJob): String {
    val gymInfo = invoice.gymDetail!!
    // A missing or failed logo leaves the logo out.
    val logo = gymInfo.logoImage?.let {
        try {
            Glide.with(activity).asBitmap()
                .load("https://datacenter.example/DataContainer/club/GymLogo/$it")
                .submit().get()
        } catch (e: Exception) {
            null
        }
    }
    return buildString {
        if (logo != null) {
            append("[C]<img>")
            append(PrinterTextParserImg.bitmapToHexadecimalString(printJob, logo))
            append("</img>\n")
        }
        append("[L]\n")

        append("[C]<b>" + gymInfo.gymName + "</b>\n")
        append("[C]" + gymInfo.getFullAddress() + "\n")
        append("[C]Name: " + gymInfo.contactName + "\n")
        append("[C]Phone: " + gymInfo.contactMobile + "\n")
        // The tax number line appears only when the gym has one, labelled with the tax's name.
        if (gymInfo.gstin != null) {
            append("[C]" + invoice.taxName + " No. " + gymInfo.gstin + "\n")
        }

        if (invoice.isCancel) {
            val cancelIcon = activity.resources.getDrawableForDensity(R.drawable.cancelled_invoice, 160)
            append("\n[C]<img>")
            append(
                if (cancelIcon is BitmapDrawable) PrinterTextParserImg.bitmapToHexadecimalString(printJob, cancelIcon.bitmap)
                else ""
            )
            append("</img>\n")
        }

        append("[L]\n")
        append("[C]<u><font size='big'>INVOICE #${invoice.gymInvoiceNo}</font></u>\n")
        append("[L]\n")
        append("[C]Ref No: ${invoice.orderNo}   Date: ${invoice.createDateString}\n")

        append("[C]\n[L]<u><b>Bill To: </b></u>[R]Payment Mode\n")
        append("[L]").append(invoice.clientName).append("[R]<b>").append(invoice.paymentMode ?: "NA").append("</b>\n")
        append("[L]Mobile: " + invoice.clientMobile + "\n")
        append("[L]Email: " + (invoice.clientEmail ?: "") + '\n')

        append("[C]===============================================\n[L]\n")
        append("[L]<b>" + invoice.planTitle + "</b>(" + invoice.planType + ")[R]₹" + ViewExtensions.formatTwoDecimals(invoice.priceTaxableAmt) + "\n")
        append("[L](").append(invoice.getDateRangeText()).append(")\n")
        append("[L]\n")
        if (invoice.registrationAmt > 0) {
            append("[L]<b>Registration Charge</b>[R]₹" + ViewExtensions.formatTwoDecimals(invoice.registrationTaxableAmt) + "\n")
            append("[L]\n")
        }
        append("[C]----------------------------------------------\n")

        // Sub total, tax and round-off lines only for a taxed invoice.
        if (invoice.taxRate > 0) {
            append("[R][R]Sub Total :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.totalTaxableAmt) + "\n")
            append("[R][R]" + invoice.taxName + "(" + ViewExtensions.formatOptionalDecimals(invoice.taxRate) + "%) :[R]₹" +
                ViewExtensions.formatTwoDecimals(invoice.taxAmt) + "\n")
            if (invoice.total != invoice.totalTaxableAmt + invoice.taxAmt) {
                append("[R][R]Round Off :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.total - (invoice.totalTaxableAmt + invoice.taxAmt)) + "\n")
            }
        }

        append("[R][R]<b>Total :[R]₹" + ViewExtensions.formatTwoDecimals(invoice.total) + "</b>\n")
        append("[L]\n")
        append("[L]In Words: " + NumberToWords.convert(ViewExtensions.formatTwoDecimals(invoice.total).toFloat()) + " Only\n")
        append("[C]===============================================\n[L]\n[L]Note: Thanks for your business.[L]\n")
    }
}
