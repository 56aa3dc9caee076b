/*
 * Lists the users with chat history. loadUsers asks UserViewModel.loadUser for a LiveData and
 * observes it with ChatUserListObserver, using this activity as the lifecycle owner. Typing in the
 * search box goes to SearchTextListener. The clear and help buttons go to
 * ChatUserListClickListener with 0 and 1, and list touches go to ListTouchListener. A RetryLayout
 * over retry_frame repeats loadUsers when a retry is requested.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import app.diet.ItemsAdapter
import app.diet.SearchTextListener
import app.ui3.visible
import touch.ListTouchListener as TouchListener
import kotlinx.android.synthetic.main.activity_chat_user_list.*
import retry.RetryLayout
import app.session.ChatUnreadCache
import app.ui.BaseInjectedActivity
import app.ui.ChatUserListClickListener
import app.ui.ChatUserListObserver
import javax.inject.Inject

class ChatUserListActivity : BaseInjectedActivity(15) {
    lateinit var retryView: RetryLayout
    private val viewModel = viewModels<UserViewModel>()
    val users = ArrayList<UserVo>()
    lateinit var userAdapter: ItemsAdapter

    @Inject
    lateinit var chatHub: ChatUnreadCache

    private companion object {
        private const val DEFAULT_STATE = 0
    }

    fun loadUsers() {
        val vm = viewModel.value
        val flow = vm.loadUser()
        // The observer receives this activity and is tied to its lifecycle, so delivery stops once
        // the activity is destroyed.
        flow.observe(this, ChatUserListObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Chat History", true)

        actionClearSearch.setOnClickListener(
            ChatUserListClickListener(this, DEFAULT_STATE)
        )
        etSearchBox.addTextChangedListener(SearchTextListener(this, 7))

        action_help.apply {
            visible()
            setOnClickListener(ChatUserListClickListener(this@ChatUserListActivity, 1))
        }

        // The retry layout is built before the first load, so retryView is initialized by the time
        // any load result arrives.
        retryView = RetryLayout(retry_frame) {
            loadUsers()
        }
        loadUsers()

        recycleView.setOnTouchListener(TouchListener(this, 3))
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_chat_user_list

}
