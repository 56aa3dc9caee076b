/*
 * Receives API results for ChampionActivity; type picks how each result is applied. Type 0 is a
 * full load: it shows the result state, installs a new ChampionListAdapter and shows "No record
 * found" for an empty list. Any other type hands the result to activity.handleResult. On Success
 * it refills activity.champions in place and then calls showChampions.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.model.ChampionVo

class ChampionObserver(val activity: ChampionActivity , val type : Int) :  Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type){
            0->{
                val response = t as ApiResult

                val retryLayout = activity.retryLayout
                retryLayout.showState(response)
                if (response is Success) {
                    // An unchecked cast, so Success data must be a List<ChampionVo> or a later
                    // read fails.
                    val champions = response.data as List<ChampionVo>
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycleView)
                    recyclerView.adapter = ChampionListAdapter(champions, ChampionActivityRef(activity))
                    if (champions.isEmpty()) {
                        retryLayout.showMessage(0, "No record found")
                    }
                }
            }
            else->{
                val response = t as ApiResult
                activity.handleResult(response)
                if(response is Success){
                    val champions = activity.champions
                    // The list is refilled rather than replaced, so anything holding
                    // activity.champions sees the new items.
                    champions.replaceContents(response.data  as List<ChampionVo>)
                    activity.showChampions()
                }

            }
        }
    }
}
