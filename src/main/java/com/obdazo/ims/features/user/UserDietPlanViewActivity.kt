/*
 * Shows one diet plan passed in as a serializable extra: the title, header image, category and
 * default-plan badge come straight from that extra, and the plan's details are then requested from
 * UserViewModel using the client token and the plan token. The items list is attached to the
 * RecyclerView's adapter before any data arrives, and other classes reach it, along with a
 * DietCache built on demand, through dietItems and dietCacheManager. fetchDietPlan reads
 * clientToken and dietPlan, so onCreate stores both before its first call, and the retry layout
 * calls it again later.
 */
package com.obdazo.ims.features.user

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.diet.DietCache
import app.ui.ActivityInjectBase
import app.ui.DietDaySelectListener
import app.ui3.setVisibleIf
import app.ui3.dietPlanUrl
import app.ui3.loadImage
import com.gymindia.partner.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obdazo.ims.model.DietDataVo
import retry.RetryLayout

class UserDietPlanViewActivity : ActivityInjectBase(3) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val items = ArrayList<Any>()
    private var clientToken: String? = null
    var dietPlan: DietDataVo? = null
    /**
     * Stays null until dietCacheManager is first read, then holds that one instance for later
     * reads.
     */
    private var dietHelper: DietCache? = null
    private val viewModel by viewModels<UserViewModel>()
    lateinit var retryLayout: RetryLayout

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_diet_plan_details
    }

    /**
     * Both tokens are non-null-asserted, so a call before onCreate has stored the plan, or with a
     * plan whose token is null, throws. The result is observed with this activity as lifecycle
     * owner.
     */
    fun fetchDietPlan() {
        viewModel.getDietPlan(clientToken!!, dietPlan!!.token!!)
            .observe(this@UserDietPlanViewActivity, app.ui.StateObserver(this@UserDietPlanViewActivity, 8))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrying sends the same request again with the tokens already stored.
        retryLayout = RetryLayout(findViewById(R.id.retry_frame)) {
            fetchDietPlan()
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).setCollapsedTitleTextColor(Color.WHITE)
        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).setExpandedTitleColor(Color.WHITE)

        findViewById<RecyclerView>(R.id.recycleView).apply {
            adapter = MultiTypeAdapter(items, DietDaySelectListener(this@UserDietPlanViewActivity))
        }

        // A missing extra finishes the screen and returns early, so the tokens are never set and
        // the first fetchDietPlan is never reached.
        val plan = getExtraSerializable() as DietDataVo? ?: run {
            finish();
            return
        }
        dietPlan = plan

        // fetchDietPlan sends this value as the first token.
        clientToken = plan.userToken

        findViewById<Toolbar>(R.id.toolbar).title = plan.title
        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).title = plan.title
        loadImage(
            findViewById(R.id.expandedImage),
            dietPlanUrl(plan.image),
            R.drawable.diet_sample,
            false
        )
        findViewById<AppCompatTextView>(R.id.txtPremium).text = plan.dietCategoryName

        findViewById<TextView>(R.id.txtDefaultPlan).setVisibleIf(plan.isDefaultPlan)

        fetchDietPlan()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
            }
        }
        // Passes the event on to the base class even after handling home.
        return super.onOptionsItemSelected(item)
    }

    // (user) under the names other screens' listeners read.
    val dietItems: ArrayList<Any> get() = items
    val dietCacheManager: DietCache get() = dietHelper ?: DietCache(app.session.EncryptedPrefs(applicationContext)).also { dietHelper = it }
}
