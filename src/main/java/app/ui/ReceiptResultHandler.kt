/*
 * Drives the invoice and receipt flows of an OrderDetailDialog, acting both as a Boolean
 * activity-result callback and as an observer of ApiResult. A true result prints the invoice right
 * away. As an observer, type 1 stores the returned InvoicePrintVo on the fragment before printing.
 * Any other type treats the success data as a file name, starts a download of the receipt PDF and
 * then tries to open it in the com.google.android.apps.docs package.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.ui3.showToast
import app.navigation.AppUtils as DeviceUtils
import com.obdazo.ims.model.InvoicePrintVo

class ReceiptResultHandler(val fragment: OrderDetailDialog, val type: Int) : ActivityResultCallback<Boolean>, Observer<ApiResult?> {

    override fun onActivityResult(result: Boolean) {
        val granted = result;
        if (granted) {
            fragment.printInvoice();
        }
    }

    override fun onChanged(result: ApiResult?) {
        when (type) {
            1 -> {
                // This runs on every emission, so the dialog closes as soon as any non-loading
                // result, including null, arrives.
                fragment.setProgressDialog(result is LoadingState);
                if (result is Success) {
                    fragment.invoicePrintVo = result.data as InvoicePrintVo;
                    fragment.printInvoice();
                } else if (result is ErrorResult) {
                    fragment.requireContext().showToast(result.message);
                }

            }
            else -> {
                fragment.setProgressDialog(result is LoadingState);
                if (result is Success) {
                    val fileUrl = "https://datacenter.example/DataContainer/partner/ClientReceiptPDF/".plus(result.data as String);
                    if (DeviceUtils.downloadFile(fragment.requireContext(), fileUrl)) {
                        fragment.requireContext().showToast("Receipt downloading..");
                    }
                    // If no activity in that package can open the URL, startActivity throws and
                    // the exception is only logged.
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl));
                        browserIntent.setPackage("com.google.android.apps.docs");
                        fragment.startActivity(browserIntent);
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                } else if (result is ErrorResult) {
                    fragment.requireContext().showToast(result.message);
                }
            }
        }

    }
}
