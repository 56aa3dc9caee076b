/*
 * Shows day book entries for a date range that starts as the last 30 days. onCreate hides the
 * header, wires the back and period-selection handlers, and reads the gym's currency code from the
 * session before the first load. loadExpenses asks the view model for entries between the filter's
 * start and end dates and updates the period label. showDayBook handles the loading, error and
 * success states: on success it refills the shared items list and builds the HistoryAdapter the
 * first time. A companion helper opens an image preview dialog.
 */
package com.obdazo.ims.features.user

import app.diet.ActivityResultHandler
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.gymindia.partner.R
import com.obdazo.ims.model.FilterVo
import app.ui3.CancelClickListener
import app.ui3.hide
import app.dialog.AlertDialogBuilder
import app.session.SessionManager
import app.ui.ActivityAction
import app.ui.BaseInjectedActivity
import app.ui.DayBookClickHandler
import app.ui.HistoryAdapter
import app.navigation.AppUtils
import retry.RetryLayout

class DayBookActivity : BaseInjectedActivity(22) {


    private lateinit var historyAdapter: HistoryAdapter
    private lateinit var retryLayout: RetryLayout
    private val viewModel: ExpanseViewModel by viewModels()
    private val items = ArrayList<Any>()
    /**
     * Public and mutable, so other code can replace it; any replacement needs non-null startDate
     * and endDate, because loadExpenses uses !! on both.
     */
    var filter: FilterVo = FilterVo.createLast30Days()


    lateinit var userSession: SessionManager
    /**
     * Holds the session gym's currency code, set in onCreate, which is handed to HistoryAdapter
     * when it is first built.
     */
    private var gymName: String = ""

    override fun getLayoutResId() = R.layout.activity_day_book

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Toolbar
        val headerView = findViewById<LinearLayoutCompat>(R.id.headerView)
        headerView.hide()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            DayBookClickHandler(this, 0))

        // Retry layout setup
        retryLayout = RetryLayout(
            findViewById<FrameLayout>(R.id.retry_frame),
            ActivityAction(this, 12)
        )

        findViewById<AppCompatTextView>(R.id.txtYearSelection).setOnClickListener(DayBookClickHandler(this,
            1))


        findViewById<AppCompatTextView>(R.id.tvTitle).text = "Day Book"

        // Throws if the session has no gym info; it is read before loadExpenses so the value is
        // ready when the adapter is created.
        gymName = userSession.gymInfo!!.currencyCode


        loadExpenses()
    }

    fun loadExpenses() {
        // A null start or end date throws a NullPointerException here, before any request is made.
        viewModel.loadExpenses(
            filter.startDate!!,
            filter.endDate!!
        )

            .observe(this, ActivityResultHandler(this, 22))

        // The label is updated right after the request, so it names the period being loaded, not
        // the one last shown.
        findViewById<AppCompatTextView>(R.id.txtYearSelection).text = filter.titleLabel
    }





    companion object {

        fun showImagePreview(
            activity: DayBookActivity,
            imageUrl: String?
        ) {
            // A null or empty URL opens nothing.
            if (!TextUtils.isEmpty(imageUrl)) {
                val preView = ImageView(activity)
                val builder = AlertDialogBuilder(activity)
                builder.setView(preView)
                builder.create()
                builder.setNegativeButton("Dismiss", CancelClickListener(28))
                builder.show()
                // The image is loaded into the view already placed in the dialog, so the
                // placeholder shows until it arrives.
                AppUtils.loadImage(
                    imageView = preView,
                    imagePath =  imageUrl,
                    placeholderResId = R.drawable.placeholder_land_small,
                    isThumbnail = false
                )

            }
        }
    }

    /** Shows the loaded day book entries (the result of loadExpenses). */
    fun showDayBook(result: app.api.ApiResult) {
        when (result) {
            is app.api.LoadingState -> retryLayout.showLoading()
            is app.api.ErrorResult -> retryLayout.showError(result.message())
            is app.api.Success -> {
                // The list is refilled in place and null entries are dropped; data that is not a
                // List leaves it empty, which leads to the empty message.
                items.clear()
                (result.data as? List<*>)?.filterNotNullTo(items)
                // The adapter is built on the first success only; later results reuse it and just
                // call notifyDataSetChanged.
                if (!::historyAdapter.isInitialized) {
                    historyAdapter = HistoryAdapter(items, app.ui.ActivityCallbackDispatcher(this, 0), false, gymName) // kind 0: the row taps (TxItemClickListener) take the day book as target
                    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycleView).adapter = historyAdapter
                }
                historyAdapter.notifyDataSetChanged()
                // For example, a range with zero entries shows "No entries in this period" instead
                // of the list.
                if (items.isEmpty()) retryLayout.showMessage(0, "No entries in this period") else retryLayout.showContent()
            }
        }
    }

    // (user) under the names other screens' listeners read.
    fun loadDayBook() = loadExpenses()
}
