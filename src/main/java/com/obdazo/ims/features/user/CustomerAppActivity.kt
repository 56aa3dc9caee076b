/*
 * Promotes the customer app. It raises this window's brightness to the maximum, shows the help
 * text, and offers the app's store link, which can be opened in a browser or shared as plain text
 * through a chooser.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.navigation.AppUtils
import app.ui.ActionDispatcher
import app.ui.BaseInjectedActivity
import app.ui3.show
import com.gymindia.partner.R
import kotlinx.android.synthetic.main.activity_customer_app.*

class CustomerAppActivity : BaseInjectedActivity(20) {

    // The same link is used by both the open and share buttons.
    val playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.customer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }

        window.attributes.let {
            // 1f is the top of the 0 to 1 brightness range. The attributes are assigned back
            // because changes only take effect when set on the window.
            it.screenBrightness = 1f
            window.attributes = it
        }

        val help = findViewById<AppCompatImageView>(R.id.action_help)
        help.show()
        help.setOnClickListener {
            ActionDispatcher.showTextInfo("Customer App", resources.assets, "customer_app.txt")
        }

        ivPlaystore.setOnClickListener {
            AppUtils.openBrowser(playStoreUrl, this)
        }
        ivShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TITLE, "Customer App")
            intent.putExtra(Intent.EXTRA_TEXT, playStoreUrl)
            // The chooser lists the apps that can take plain-text shares each time, with the link
            // as the shared text.
            startActivity(Intent.createChooser(intent, "Customer App"))
        }
    }

    override fun layoutId(): Int = R.layout.activity_customer_app

}
