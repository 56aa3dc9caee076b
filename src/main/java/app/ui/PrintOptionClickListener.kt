/*
 * Handles clicks on the order history fragment by action code. Code 0 dismisses the fragment, and
 * code 1 shows a "Choose" dialog with download and thermal-print options. Any other code shares.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.dialog.AlertDialogBuilder
import com.gymindia.partner.R

class PrintOptionClickListener(
    private val host : OrderHistoryFragment,
    private val action : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(action) {

            0 -> host.dismiss()
            1 -> {

                val view = LayoutInflater.from(host.requireContext()).inflate(R.layout.print_option_item,null)
                val builder =
                    AlertDialogBuilder(
                        host.requireActivity()
                    )
                builder.setTitle("Choose")
                builder.setView(view)
                builder.setNegativeButton("Dismiss",MiscDialogClickListener(13))
                // The dialog is shown first so that its handle can be passed to both option
                // listeners below.
                val dialog = builder.show()

                // Each option gets the shown dialog and the host; the last argument selects
                // download (0) or thermal print (1).
                view.findViewById<AppCompatTextView>(R.id.actionDownload).setOnClickListener(
                    DialogButtonClickListener(dialog,host,0))

                view.findViewById<LinearLayoutCompat>(R.id.actionThermalPrint).setOnClickListener(
                    DialogButtonClickListener(dialog,host,1))
            }
            else -> host.share()
        }
    }
}
