/*
 * Shows one workout plan template: the header fields come from the plan passed as the extra, and
 * the plan's days are requested by its token. onCreate binds the passed plan, ends the screen when
 * the plan has no token, and otherwise calls loadPlanDetails. The retry layout reruns that same
 * request. The action button, hidden for view-only plans, opens the copy-plan dialog, which reads
 * the plan through workoutPlan.
 */
package com.obdazo.ims.features.workout

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.ui3.exercisePlanUrl
import app.ui3.loadImage
import app.ui.ActivityInjectBase
import app.ui3.setVisibleIf
import retry.RetryLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gymindia.partner.R
import com.obdazo.ims.model.WorkoutPlanDataVo

class TemplateWPlanDetailActivity : ActivityInjectBase(18) {
    val viewModel: WorkoutViewModel by viewModels()
    /**
     * Copied from the plan's isViewOnly before bindPlan runs, because bindPlan uses it to hide the
     * action button.
     */
    private var readOnly = false
    var plan: WorkoutPlanDataVo? = null
    lateinit var retryLayout: RetryLayout


    override fun getLayoutResId(): Int = R.layout.activity_template_wplan_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retryLayout = RetryLayout(findChildView<FrameLayout>(R.id.retry_frame)) { loadPlanDetails() }
        val toolbar = findChildView<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        findChildView<CollapsingToolbarLayout>(R.id.collToolbar).setCollapsedTitleTextColor(-1)
        findChildView<CollapsingToolbarLayout>(R.id.collToolbar).setExpandedTitleColor(-1)
        findChildView<AppCompatTextView>(R.id.btnAction).setOnClickListener {
            setResult(RESULT_OK, intent.putExtra("obj", plan))
            finish()
        }
        // Nothing opens this screen for a result; the button opens the copy-plan dialog (kind 6), which creates the gym's plan from the template.
        findChildView<AppCompatTextView>(R.id.btnAction).setOnClickListener(app.ui.DispatchingClickListener(this, 6))
        val data = getExtraSerializable()
        var planData: WorkoutPlanDataVo? = null
        if (data is WorkoutPlanDataVo) {
            planData = data
        }
        if (planData != null) {
            this.readOnly = planData.isViewOnly
            bindPlan(planData)
        }
        // A missing plan or token ends the screen here; loadPlanDetails asserts the token is
        // non-null, so this check must come first.
        if (planData?.token == null) {
            finish()
            return
        }
        loadPlanDetails()
    }

    /** The plan shown (the one passed in). */
    val workoutData: WorkoutPlanDataVo? get() = plan

    /**
     * Stores vo as plan, which loadPlanDetails and both getters read. The header image comes from
     * exercisePlanUrl of vo.image, with the sample drawable as fallback, and the default-plan
     * badge follows isDefaultPlan.
     */
    fun bindPlan(vo: WorkoutPlanDataVo) {
        this.plan = vo
        findChildView<Toolbar>(R.id.toolbar).setTitle(vo.title)
        findChildView<CollapsingToolbarLayout>(R.id.collToolbar).setTitle(vo.title)
        val token: String? = vo.image
        val image = findChildView<ImageView>(R.id.expandedImage)
        loadImage(image, exercisePlanUrl(token), R.drawable.sample, false)
        val claimBtn = findChildView<AppCompatTextView>(R.id.btnAction)
        claimBtn.setVisibleIf(!this.readOnly)
        (findChildView<TextView>(R.id.txtDefaultPlan)).setVisibleIf(vo.isDefaultPlan)
        findChildView<AppCompatTextView>(R.id.txtCategory).setText(vo.exercisePlanCategoryName)
        findChildView<AppCompatTextView>(R.id.txtPlanCode).setText("Plan code " + vo.planCode)
    }

    /**
     * Both the first load and each retry come here; this first observer only toggles the retry
     * layout, showing "No data available" on a null result.
     */
    fun loadPlanDetails() {
        val token: String = plan!!.token!!
        viewModel.loadDayDetails(token, "").observe(this) { dayData ->
            if (dayData == null) {
                retryLayout.showMessage(0, "No data available")
            } else {
                retryLayout.hide()
            }
        }
        // The plan's header and weeks are shown by the screen's StateObserver (kind 18), from the same request.
        viewModel.dayDetailsResult.observe(this, app.ui.StateObserver(this, 18))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, and the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object

    /** The plan shown, as the copy-plan dialog reads it. */
    val workoutPlan: WorkoutPlanDataVo? get() = plan

    /** Opens [clazz] with [data] as its extra. */
    fun startScreen(clazz: Class<*>, data: com.obdazo.ims.model.MParcelable?) = openScreenWithParcel(clazz, data)
}
