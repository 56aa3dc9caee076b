/*
 * Click listener for DayBookActivity: type 0 goes back, and any other type opens a date-range
 * sheet with callback type 2.
 */
package app.ui

import android.view.View
import app.sheet.DateRangeSheet
import com.obdazo.ims.features.user.DayBookActivity

class DayBookClickHandler(val activity : DayBookActivity , val type : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
       when(type){
           0->activity.onBackPressed()
           else->{
               DateRangeSheet(activity.filter,ActivityCallbackDispatcher(activity ,2)).show(activity.supportFragmentManager, "d-range")
           }
       }
    }
}
