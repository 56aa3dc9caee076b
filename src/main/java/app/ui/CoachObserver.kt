/*
 * Receives coach-list ApiResults for CoachActivity in one of two modes. Mode 0 shows the outcome
 * in the retry layout and builds the list. Any other mode reports through handleResult and
 * refreshes the existing items.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api.ApiResult
import app.api.Success
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.model.CoachVo

class CoachObserver(private val activity: CoachActivity, private val action : Int) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (action){
            0 -> {
                (t as ApiResult).run {
                    val apiResult = this
                    this@CoachObserver.activity.apply {
                       retryLayout.showResult(apiResult)
                        if (apiResult is Success){
                            val list = apiResult.data as List<CoachVo>
                            // A single-span vertical StaggeredGridLayoutManager shows the coaches
                            // as one column, and a fresh adapter is set on each success.
                            findViewById<RecyclerView>(R.id.recycleView).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                            findViewById<RecyclerView>(R.id.recycleView).adapter = CoachListAdapter(list, CoachActivityRef(this@CoachObserver.activity))
                            // An empty success still replaces the retry area's state with "No
                            // record found".
                            if (list.isEmpty()) retryLayout.showMessage(0, "No record found" )
                        }
                    }

                }
            }

            else -> {
                (t as ApiResult).run {
                    val apiResult = this
                    this@CoachObserver.activity.apply {
                        handleResult(apiResult)
                        if (apiResult is Success) {

                            // The activity's items list is refilled in place, and showCoachList
                            // then redraws from it.
                            ViewExtensions.replaceContents(items, apiResult.data as List<CoachVo>)
                            showCoachList()
                        }
                    }

                }

            }

        }

    }


}
