/*
 * Lists diet items from one request of up to 500 ordered by DietItemName, either for browsing
 * (extraString "viewOnly") or for picking. Rows report to DietItemCallback, the search box filters
 * through the adapter's onSearch, and the retry layout reloads. The two modes pass the loaded data
 * to different adapter methods: regulateList in view-only mode and appendData otherwise.
 */
package com.obdazo.ims.features.diet

import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener

import app.base.SwitchingProvider
import app.diet.ItemsAdapter as DietItemAdapter
import retry.RetryLayout
import app.diet.DietItemCallback
import app.diet.DietListClickListener
import app.ui3.show

import com.gymindia.partner.R
import com.obdazo.ims.model.RequestVo

import kotlinx.android.synthetic.main.activity_diet_item_list.*

class DietItemListActivity : SwitchingProvider(5) {
    lateinit var retryHelper: RetryLayout
    val viewModel: DietViewModel by viewModels()
    var adapter: DietItemAdapter? = null

    fun loadDietItems() {
        val request = RequestVo()
        request.pageSize = 500
        request.orderBy("DietItemName")
        viewModel.loadDietItemsFromDiet(request).observe(this) {
            resolveResponse(it) {
                showLoading(false)
                // viewOnly is read at response time. It is set in onCreate before the first load
                // runs.
                if(viewOnly) {
                    adapter?.regulateList(it.data, true)
                } else {
                    adapter?.appendData(it.data)
                }
            }
        }
    }
    var viewOnly = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other extra value, or none, selects picking mode.
        viewOnly = (extraString == "viewOnly")
        ivBack.setOnClickListener {
            finish()
        }
        tvTitle.text = if(viewOnly) "Diet Items" else "Select Diet Item"
        actionClearSearch.setOnClickListener {
            etSearchBox.setText("")
        }
        // Runs on each edit, including the clear button's reset to "". Null text is treated as an
        // empty query.
        etSearchBox.addTextChangedListener {
            adapter?.onSearch(it?.toString() ?: "")
        }
        action_help.show()
        action_help.setOnClickListener {

        }
        retryHelper = RetryLayout(retry_frame) {
            loadDietItems()
        }
        // The list's rows report to DietItemCallback; the help icon is DietListClickListener's.
        adapter = DietItemAdapter(ArrayList(), DietItemCallback(this))
        recycleView.adapter = adapter
        action_help.setOnClickListener(DietListClickListener(this, 2))
        loadDietItems()
        // Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
        // scrolling and taps still reach the list.
        recycleView.setOnTouchListener { _, _ ->
            currentFocus?.let { focused ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focused.windowToken, 0)
            }
            false
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_diet_item_list
    }
    companion object {
        const val DEFAULT_MODE = 0
    }
}
