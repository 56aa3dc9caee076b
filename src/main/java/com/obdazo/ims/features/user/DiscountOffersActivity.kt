/*
 * Lists discount offers with an All / Active Only / Deactive Only filter. allOffers keeps every
 * loaded offer plus local edits, while offers is the filtered subset that DiscountAndOrderAdapter
 * displays. applyFilter rebuilds offers from allOffers according to filterMode. loadOffers
 * requests the data; showOffers replaces allOffers on success and then reapplies the filter. Add
 * and edit results come back through onActivityResult under request code 100 and patch both lists
 * in place. updateEmptyState then toggles the filter button and the empty message.
 */
package com.obdazo.ims.features.user

import app.diet.ActivityResultHandler
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.MenuItemVo
import app.ui3.setVisibleIf
import app.ui3.show2
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityAction
import app.ui.BaseInjectedActivity
import app.ui.DiscountAndOrderAdapter
import app.ui.DiscountOfferDialog
import app.ui.DiscountOffersClickListener
import retry.RetryLayout

class DiscountOffersActivity : BaseInjectedActivity(23) {
    lateinit var menuPermission: MenuPermission
    /**
     * Permissions for menu item 32. When it is null, the add button is hidden, and it is also
     * passed to the adapter.
     */
    private var menuItem: MenuItemVo? = null
    private lateinit var retryLayout: RetryLayout
    private val viewModel: UserViewModel by viewModels()
    /**
     * The adapter holds this same instance, so changes show only after a notify call.
     */
    val offers = arrayListOf<DiscountVo>()   // what recycler displays
    val allOffers = mutableListOf<DiscountVo>() // full list

    lateinit var userSession: SessionManager
    /**
     * 0 shows all offers, 1 shows active offers and 2 shows inactive offers; any other value falls
     * into the else branch of applyFilter and shows all.
     */
    var filterMode = 0

    override fun getLayoutResId() = R.layout.activity_discount_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            DiscountOffersClickListener(this, 0))
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Offers"

        menuItem = menuPermission.findMenuItem(32)

        val fab = findViewById<ImageView>(R.id.action_1)
        // Visible only if the menu item grants add; a missing menu item hides it.
        fab.setVisibleIf(menuItem?.isAdd ?: false)
        fab.setImageResource(R.drawable.ic_baseline_add_24)
        fab.setOnClickListener(DiscountOffersClickListener(this, 1))

        val filterBtn = findViewById<ImageView>(R.id.action_2)
        filterBtn.setImageResource(R.drawable.ic_baseline_filter_list_24)
        filterBtn.setOnClickListener(DiscountOffersClickListener(this, 2))

        val help = findViewById<AppCompatImageView>(R.id.action_help)
        help.show2()
        help.setOnClickListener(DiscountOffersClickListener(this, 3))

        // Retry layout
        retryLayout = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame),
            ActivityAction(this, 13))

        // RecyclerView
        val r1 = findViewById<RecyclerView>(R.id.recycleView)
        // Throws if the session has no gym info; only its currency code reaches the adapter.
        val gym = userSession.gymInfo!!
        r1.adapter = DiscountAndOrderAdapter(offers, DiscountOfferDialog(this), menuItem, gym.currencyCode)

        loadOffers()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 100 is handled; anything else leaves both lists
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                // A missing extra, or one that is not a DiscountVo, gives null, so neither branch
                // below runs and only updateEmptyState does.
                val updated = data?.getSerializableExtra(extraKey) as? DiscountVo
                // A missing "index" reads as -1, which marks a new offer; for example, index 3
                // replaces offers[3].
                val position = data?.getIntExtra("index", -1) ?: -1

                val recycler = findViewById<RecyclerView>(R.id.recycleView)
                val adapter = recycler.adapter

                // A new offer goes to index 0 of both lists, so the displayed list and the full
                // list gain it at the same place.
                if (updated != null && position == -1) {
                    // new item -> add at top
                    offers.add(0, updated)
                    allOffers.add(0, updated)
                    adapter?.notifyItemInserted(0)
                    adapter?.notifyDataSetChanged()
                    recycler.scrollToPosition(0)
                } else if (updated != null && position >= 0) {
                    // update existing
                    offers[position] = updated
                    adapter?.notifyDataSetChanged()

                    val idx = allOffers.indexOfFirst { it.token == updated.token }
                    // If no offer in allOffers has that token, allOffers is left unchanged.
                    if (idx != -1) {
                        allOffers[idx] = updated
                    }
                }
                updateEmptyState()
            } catch (e: Exception) {
                // Any exception, such as an index past the end of offers, falls back to a full
                // reload.
                loadOffers()
            }
        }
    }


    fun loadOffers() {
        viewModel.loadOffers()

            .observe(this, ActivityResultHandler(this, 23))
    }

    fun applyFilter() {
        // offers is rebuilt from allOffers every time, so switching modes loses nothing; for
        // example, 5 offers with 2 active show 2, 3 or 5 offers for modes 1, 2 and 0.
        offers.clear()
        when (filterMode) {
            1 -> {
                offers.addAll(allOffers.filter { it.isActive }) // Active Only
            }
            2 -> offers.addAll(allOffers.filter { !it.isActive }) // Deactive Only
            else -> offers.addAll(allOffers) // ALL
        }

        findViewById<RecyclerView>(R.id.recycleView).adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    fun updateEmptyState() {
        val btnFilter = findViewById<ImageView>(R.id.action_2)
        // The filter button depends on the full list, not the filtered one; if all offers are
        // inactive under Active Only, the button stays visible while "No discount offer" shows.
        btnFilter.setVisibleIf(allOffers.isNotEmpty())
        if (offers.isEmpty()) {
            retryLayout.showMessage(0, "No discount offer")
        } else {
            retryLayout.showContent()
        }
    }

    /**
     * Maps each label to the filterMode value that applyFilter switches on.
     */
    val filterOptions = mapOf(
        "ALL" to 0,
        "Active Only" to 1,
        "Deactive Only" to 2
    )

    /** Shows the loaded offers (the result of loadOffers) through the current filter. */
    fun showOffers(result: app.api.ApiResult) {
        when (result) {
            is app.api.LoadingState -> retryLayout.showLoading()
            is app.api.ErrorResult -> retryLayout.showError(result.message())
            is app.api.Success -> {
                // Elements that are not DiscountVo are skipped, and data that is not a List leaves
                // allOffers empty.
                allOffers.clear()
                (result.data as? List<*>)?.forEach { if (it is DiscountVo) allOffers.add(it) }
                // The stored filterMode is reapplied, so a reload keeps the filter the user chose.
                applyFilter()
            }
        }
    }

    // (user) under the names other screens' listeners read.
    @JvmName("viewModelOf") fun getViewModel(): UserViewModel = viewModel
    /**
     * Public wrapper so code outside this activity can reach createIntentWithIndex with an item
     * and an index.
     */
    fun buildIntent(cls: Class<*>, item: com.obdazo.ims.model.MParcelable?, index: Int) = createIntentWithIndex(cls, item, index)
    companion object {
        const val defaultValue = 0
    }
}
