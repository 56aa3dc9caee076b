/*
 * Hosts FeedFragment in R.id.container, with the back icon wired to ClickHandler code 11.
 */
package com.obdazo.ims.features.feed

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import app.feed.FeedFragment
import app.ui2.ClickHandler

class FeedsActivity : SwitchingProvider(11) {

    override fun getLayoutResId(): Int {
        return R.layout.activity_feed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(ClickHandler(this, 11))
        // Runs on every onCreate, so after recreation a new FeedFragment replaces whatever the
        // manager restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, FeedFragment())
            .commit()
    }


    companion object {
        const val DEFAULT_POSITION = 0
    }
}
