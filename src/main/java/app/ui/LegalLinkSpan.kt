/*
 * Clickable text span on the registration screen that opens the privacy policy page for type 0, or
 * the terms page for any other type, in a custom tab.
 */
package app.ui

import android.text.style.ClickableSpan
import android.view.View
import app.navigation.openUrlInCustomTab
import com.obdazo.ims.features.user.RegisterActivity0

class LegalLinkSpan(private val activity: RegisterActivity0,private val type: Int) : ClickableSpan() {
   override fun onClick(widget: View) {
      with(activity){
        when(type){
         0 -> openUrlInCustomTab("https://studio.example/privacy-policy")
         else -> openUrlInCustomTab("https://studio.example/terms-and-conditions")
        }
      }
   }
}
