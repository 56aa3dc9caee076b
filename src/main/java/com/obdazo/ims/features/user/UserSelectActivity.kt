/*
 * Lets the user pick customers from the list that getPendingRequests returns with the
 * verified-by-gym filter 1, observed by a StateObserver. Ids chosen before can arrive as a
 * HashSet<Int> extra and seed selectedIds. The "multi-check" extra, true by default, decides
 * whether the done action is shown.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.setVisibleIf
import kotlinx.android.synthetic.main.activity_user_select_list.*
import retry.RetryLayout
import app.diet.SearchTextListener
import touch.ListTouchListener as DietItemFilter
import app.ui.ActivityInjectBase
import app.ui.StateObserver
import app.ui.UserSelectAdapter
import app.ui.UserSelectClickListener

@AndroidEntryPoint
class UserSelectActivity : ActivityInjectBase(9) {

    val viewModel: UserViewModel by viewModels()
    /**
     * Ids of the chosen customers; because this is a set, a duplicate id is kept once.
     */
    val selectedIds = HashSet<Int>()
    var adapter: UserSelectAdapter? = null
    var multiCheck = true
    lateinit var retryLayout: RetryLayout
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_select_list
    }
    fun loadCustomers() {
        val requestVo = RequestVo()
        requestVo.setVerifiedByGymFilter(1)
        viewModel.getPendingRequests(requestVo).observe(this, StateObserver(this, 12))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener( UserSelectClickListener(this, 0))
        tvTitle.text = "Select Customers"
        // A missing extra, or one that is not a HashSet, gives null and leaves the selection
        // empty. Type erasure means the element type is not checked here.
        val selectedData = extraSerializable as? HashSet<Int>
        try {
            selectedData?.let {
                selectedIds.addAll(it)
            }
        } catch (e: Exception) {
        }
        // Read before the done button is set up below, which hides the button when this is false.
        multiCheck = intent.getBooleanExtra("multi-check", true)
        actionClearSearch.setOnClickListener( UserSelectClickListener(this, 1))
        etSearchBox.addTextChangedListener(SearchTextListener(this, 15))
        retryLayout = RetryLayout(retry_frame) { loadCustomers() }

        loadCustomers()

        recycleView.setOnTouchListener( DietItemFilter(this, 8))
        action_1.setVisibleIf(multiCheck)
        action_1.setImageResource(R.drawable.ic_baseline_done_24)
        action_1.setOnClickListener( UserSelectClickListener(this, 2))
    }
}
