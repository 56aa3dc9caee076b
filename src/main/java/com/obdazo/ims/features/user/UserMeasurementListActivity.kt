/*
 * Shows the measurements recorded for one user, who arrives as a serializable extra, in a recycler
 * list backed by the mutable measurements array. onCreate wires up the views and loads the list
 * once. onStart reloads it again only when the shared isRefreshNeeded flag has been set. Each load
 * replaces the list on success, and RetryLayout then shows an error with retry, an empty message
 * or the content.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.diet.MultiTypeAdapter as MeasurementAdapter
import app.session.MenuPermission
import app.ui.ActivityInjectBase
import app.ui.UserMeasurementListActivityRef
import app.ui3.hide
import app.ui3.setVisibleIf
import app.api.ErrorResult
import app.api.Success as SuccessResult
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.UserVo
import retry.RetryLayout

class UserMeasurementListActivity : ActivityInjectBase(5) {

    val viewModel by viewModels<UserViewModel>()
    val measurements = ArrayList<com.obdazo.ims.model.MeasurementDataVo>()
    var user: UserVo? = null
    lateinit var retryLayout: RetryLayout
    private var menuItem: MenuItemVo? = null
    lateinit var menuPermission: MenuPermission

    override fun getLayoutResId(): Int {
        return R.layout.activity_measurement_list
    }

    companion object : app.tag.ActivityTagHolder {
        /**
         * This flag is shared across instances. onCreate clears it, and a true value makes the
         * next onStart reload once and reset it.
         */
        var isRefreshNeeded = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRefreshNeeded = false

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // menuPermission must already be initialized here, or the lateinit access throws; a null
        // result hides the add action below.
        menuItem = menuPermission.findMenuItem(20)

        user = getExtraSerializable() as? UserVo
        // Without a user there is no client id to query, so the screen closes before any view is
        // set up.
        if (user == null) {
            finish()
            return
        }

        findViewById<AppCompatTextView>(R.id.tvTitle).text = user?.getName()
        findViewById<RelativeLayout>(R.id.searchView).hide()

        retryLayout = RetryLayout(findViewById(R.id.retry_frame), {
            loadMeasurements()
        })

        findViewById<RecyclerView>(R.id.recycleView).apply {
            adapter =
                MeasurementAdapter(measurements, UserMeasurementListActivityRef(this@UserMeasurementListActivity))
        }

        // The add action is shown only when the menu item grants add; a null menuItem counts as no
        // permission.
        findViewById<ImageView>(R.id.action_1).setVisibleIf(menuItem?.isAdd == true)
        findViewById<ImageView>(R.id.action_1).setImageResource(R.drawable.ic_baseline_person_add_alt_1_24)
        findViewById<ImageView>(R.id.action_1).setOnClickListener {
            startActivity(Intent(this@UserMeasurementListActivity, AddMeasurementActivity::class.java).apply {
                putExtra("id", user!!.userId!!)
            })
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }

        loadMeasurements()
    }

    override fun onStart() {
        super.onStart()
        if (isRefreshNeeded) {
            isRefreshNeeded = false
            loadMeasurements()
        }
    }

    fun loadMeasurements() {
        val requestVo = OrderRequestVo();
        // This assumes userId is non-null, since the double bang throws otherwise. At most 150
        // rows are requested in one page.
        requestVo.setClientId(user!!.userId!!)
        requestVo.setPageSize(150)
        requestVo.setSortingColumnMeasurementDate()

        viewModel.createOrderRequest(requestVo).observe(this) {
            if (it is SuccessResult) {
                val data = com.obdazo.ims.model.NResponse.success(it.data as? List<com.obdazo.ims.model.MeasurementDataVo>)
                // A non-success or null result leaves the old rows in place, while a success
                // carrying a null list clears them.
                if (data != null && data.isSuccess) {
                    measurements.clear();
                    measurements.addAll(data.data ?: emptyList())
                }
            }
            findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
            // A failed request keeps the previous list and shows its error with Retry.
            if (it is ErrorResult) retryLayout.showError(it) else refreshEmptyState()
        }
    }

    fun refreshEmptyState() {
        // An empty list, including one cleared by a success, shows the placeholder message instead
        // of the recycler content.
        if (measurements.isEmpty()) {
            retryLayout.showMessage(0, "No measurement added yet")
        } else {
            retryLayout.showContent()
        }
    }
}
