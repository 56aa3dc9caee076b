/*
 * Shows one template diet plan in a collapsing header above a list of plan items. onCreate sets up
 * the toolbar, the RecyclerView over planItems and the action button. It then reads the DietDataVo
 * passed in: it sets isOwned first, then bindPlan fills the header, and loadPlanDetail asks
 * DietViewModel for the full detail, whose result goes to ActivityResultHandler. This order
 * matters because bindPlan reads isOwned and loadPlanDetail reads the dietData that bindPlan
 * stores.
 */
package com.obdazo.ims.features.diet

import app.adapters.MultiTypeAdapter
import app.adapters.AdapterCallback as RetryClickHandler
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.base.SwitchingProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.DietDataVo
import app.diet.ActivityResultHandler
import app.diet.DietCache
import app.diet.DietDayClickHandler
import app.ui3.setVisibleIf
import retry.RetryLayout
import app.ui2.ClickHandler
import app.ui3.dietPlanUrl
import app.ui3.loadImage

class TemplateDPlanDetailActivity : SwitchingProvider(8) {

    /**
     * Handed to MultiTypeAdapter in onCreate; as a val it stays the one list the adapter was
     * given.
     */
    val planItems = ArrayList<Any>()
    var dietData: DietDataVo? = null
    /**
     * Copied from the plan's isViewOnly; when true, bindPlan hides btnAction.
     */
    var isOwned: Boolean = false
    @JvmField
    var sessionHelper: DietCache? = null

    /** The diet plan cache (injected as sessionHelper). */
    val dietCacheManager: DietCache get() = sessionHelper!!
    lateinit var retryLayout: RetryLayout
    val viewModel by viewModels<DietViewModel>()


    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_template_dplan_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built first because it is lateinit and the result handling may use it.
        retryLayout = RetryLayout(findViewById(R.id.retry_frame), RetryClickHandler(this, 6))

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).run {
            setCollapsedTitleTextColor(Color.WHITE)
            setExpandedTitleColor(Color.WHITE)
        }

        findViewById<RecyclerView>(R.id.recycleView).run {
            adapter = MultiTypeAdapter(planItems, DietDayClickHandler(this@TemplateDPlanDetailActivity))
        }

        findViewById<AppCompatTextView>(R.id.btnAction).run {
            setOnClickListener(ClickHandler(this@TemplateDPlanDetailActivity, 10))
        }

        (getSerializableData() as? DietDataVo)?.let {
            // Set before bindPlan, which decides btnAction's visibility from it.
            isOwned = (it.isViewOnly)
            bindPlan(it)
        } ?: run {
            // Without a plan there is nothing to load
            finish()
            // finish() does not end onCreate, so without this return loadPlanDetail would run and
            // fail on the null dietData.
            return
        }

        loadPlanDetail()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled above acts as back; the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun bindPlan(plan: DietDataVo) {
        dietData = plan
        // The title goes on both the toolbar and the collapsing layout, whose title colors were
        // set to white in onCreate.
        findViewById<Toolbar>(R.id.toolbar).title = dietData!!.title
        findViewById<CollapsingToolbarLayout>(R.id.collToolbar).title = dietData!!.title

        // diet_sample is the drawable used as the placeholder for this image.
        loadImage(
            findViewById<ImageView>(R.id.expandedImage),
            dietPlanUrl(dietData!!.image),
            R.drawable.diet_sample,
            false
        )
        findViewById<AppCompatTextView>(R.id.txtPremium).text = dietData!!.dietCategoryName
        findViewById<AppCompatTextView>(R.id.btnAction).run {
            // The action button shows only for plans that are not owned.
            setVisibleIf(!isOwned)
        }
        findViewById<TextView>(R.id.txtDefaultPlan).run {
            setVisibleIf(dietData!!.isDefaultPlan)
        }
        // A planCode of 42, for example, shows as "Plan code 42".
        findViewById<AppCompatTextView>(R.id.txtPlanCode).text = "Plan code ${dietData!!.planCode}"

    }

    fun loadPlanDetail() {
        // Throws NullPointerException if the plan has no token.
        viewModel.getTemplateDietPlanDetail(dietData!!.token!!)
            .observe(this, ActivityResultHandler(this, 1))
    }
}
