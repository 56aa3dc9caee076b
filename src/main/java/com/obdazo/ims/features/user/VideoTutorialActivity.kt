package com.obdazo.ims.features.user

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

/** How the app works: the partner portal's how-it-works page, opened in a browser tab. */
class VideoTutorialActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse("https://partner-portal.example/how-it-works"))
        finish()
    }
}
