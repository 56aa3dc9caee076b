/*
 * Shows the message template list with a search box and, when the menu permission allows, an add
 * button. loadTemplates asks the view model for templates with an empty RequestVo and passes the
 * LiveData result to TemplateListObserver. The companion flag needsReload is shared by all
 * instances and lets other code request one reload: onStart clears it and loads again, while
 * onCreate clears it before its own first load.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelLazy
import app.ui.GeneratedActivityBase
import app.diet.SearchTextListener
import app.session.MenuPermission
import app.ui.ActivityAction
import app.ui.MsgTemplateToolbarClickListener
import app.ui.TemplateListObserver
import app.ui.ViewModelFactory
import app.ui.ViewModelOwnerProducer
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.RequestVo
import retry.RetryLayout

class MsgTemplateListActivity : GeneratedActivityBase(14) {
    val viewModel: UserViewModel by ViewModelLazy(UserViewModel::class, ViewModelOwnerProducer(this, 23), ViewModelOwnerProducer(this, 22), ViewModelFactory(this, 11))

    /**
     * Not assigned in this class; it must be set before onCreate looks up menu item 21, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var menuPermission: MenuPermission
    lateinit var retryController: RetryLayout
    /**
     * Stays null when findMenuItem finds nothing, which keeps the add button hidden.
     */
    var menuItem: MenuItemVo? = null


    fun loadTemplates() {
        viewModel.getTemplates(RequestVo()).observe(this, TemplateListObserver(this, 0))
    }



    override fun onStart() {
        super.onStart()
        // The first onStart after onCreate sees false, because onCreate already cleared the flag
        // and loaded, so the list is not fetched twice. Clearing before loading gives one request
        // per time the flag is set.
        if (needsReload) {
            needsReload = false
            loadTemplates()
        }
    }

    companion object : app.tag.ActivityTagHolder {
        var needsReload = false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Discards any reload request left over, since the load at the end of onCreate already
        // fetches fresh data.
        needsReload = false
        (findChildView(R.id.ivBack) as AppCompatImageView).setOnClickListener(
            MsgTemplateToolbarClickListener(
                this,
                0
            )
        )
        (findChildView(R.id.tvTitle) as AppCompatTextView).text = "WhatsApp Template"

        menuItem = menuPermission.findMenuItem(21)

        retryController = RetryLayout(findChildView(R.id.retry_frame) as FrameLayout,
            ActivityAction(this, 21)
        )

        // Reusing action_1 container for add icon
        val addBtn = findChildView(R.id.action_1) as ImageView
        // Shown only when menuItem exists and isAdd is true; a null item or false hides it.
        ViewExtensions.setVisibleIf(addBtn, menuItem?.isAdd == true)
        addBtn.setImageResource(R.drawable.ic_baseline_add_24)
        addBtn.setOnClickListener(MsgTemplateToolbarClickListener(this, 1))

        ViewExtensions.show(findChildView(R.id.searchView) as RelativeLayout)
        (findChildView(R.id.etSearchBox) as AppCompatEditText).hint = "Search Template"
        (findChildView(R.id.actionClearSearch) as AppCompatImageView).setOnClickListener(MsgTemplateToolbarClickListener(this, 2))

        (findChildView(R.id.etSearchBox) as AppCompatEditText).addTextChangedListener(SearchTextListener(this, 13))

        loadTemplates()
    }

    override fun getLayoutId(): Int = R.layout.activity_measurement_list

}
