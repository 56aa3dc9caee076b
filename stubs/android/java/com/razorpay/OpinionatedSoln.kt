/*
 * Stand-in for com.razorpay.OpinionatedSoln (not served here; not in the checkout SDK either):
 * the app hands it clicks it does not handle itself, and they are passed on unchanged to the
 * activity when it listens for that kind of click.
 */
package com.razorpay

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView

object OpinionatedSoln {
    @JvmStatic
    fun b(activity: Activity, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (activity as? AdapterView.OnItemClickListener)?.onItemClick(parent, view, position, id)
    }

    @JvmStatic
    fun d(activity: Activity, dialog: DialogInterface?, which: Int) {
        (activity as? DialogInterface.OnClickListener)?.onClick(dialog, which)
    }
}
