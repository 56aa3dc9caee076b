/*
 * A bottom sheet that lists each week of a workout plan as a titled row holding that week's day
 * summaries, and reports a tapped day to the caller. The plan and the WeekDayNavigator come in
 * through the constructor. onViewCreated wires the back button and then builds the rows. Each
 * row's adapter sends taps to onClickDay, which forwards only DaySummaryVo items to
 * callback.onClickDay.
 */
package app.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseSheetFragment as BaseFragment
import app.diet.MultiTypeAdapter
import app.ui.NavigationClickListener
import com.gymindia.partner.R
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CopyWeekDaysSheet(
    private val planVo: WorkoutPlanDataVo,
    val callback: WeekDayNavigator
) : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bs_copy_wdays, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(NavigationClickListener(this, 2))
        createViews(planVo, view)
    }

    /**
     * The container is cleared first, so a repeated call rebuilds the rows instead of stacking
     * duplicates. The loop then inflates one row per week from 1 to weekCount; weekCount 3 gives
     * rows "WEEK 1", "WEEK 2" and "WEEK 3". A weekCount of 0 or less gives an empty range and an
     * empty container.
     */
    private fun createViews(vo: WorkoutPlanDataVo, v: View) {
        val total = vo.weekCount
        v.findViewById<LinearLayoutCompat>(R.id.weekDayListView).removeAllViews()
        for (i in 1..total) {
            val items = vo.getDaySummaries(i, false)
            // The container is passed only for layout parameters, with attach set to false, so the
            // addView call at the end of the loop attaches the row exactly once.
            val weekView = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.week_recycle_items,
                    v.findViewById<LinearLayoutCompat>(R.id.weekDayListView),
                    false
                )
            weekView.findViewById<AppCompatTextView>(R.id.txtWeekName).text = "WEEK $i"
            weekView.findViewById<RecyclerView>(R.id.recycleView).adapter =
                MultiTypeAdapter(items, ::onClickDay)
            v.findViewById<LinearLayoutCompat>(R.id.weekDayListView).addView(weekView)
        }
    }

    /**
     * The adapter reports taps as Any; items of any type other than DaySummaryVo are ignored.
     */
    private fun onClickDay(action: Any) {
        when (action) {
            is DaySummaryVo -> {
                callback.onClickDay(action)
            }
        }
    }
}
