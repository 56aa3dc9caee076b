/*
 * Handles clicks on the champion screen, with `hash`, fixed when the listener is built, choosing
 * the action: 0 and any unlisted value go back, 1 opens the add screen, 2 loads or shows
 * champions, 3 shows help and 4 clears the search box. Each branch runs inside
 * `with(ChampionActivity.Companion)`, so members of that companion resolve in the block.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.coroutines.CoroutineHelper
import app.session.HelpCache
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.features.user.ChampionActivity

class ChampionClickListener(val activity: ChampionActivity, val hash: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (hash) {
            0 -> {
                with(ChampionActivity.Companion) {
                    activity.onBackPressed()
                }
            }

            1 -> {
                with(ChampionActivity.Companion) {
                    activity.openScreen(AddChampionActivity::class.java)
                }
            }

            2 -> {
                with(ChampionActivity.Companion) {
                    // Champions are requested only while the activity's list is empty; otherwise
                    // the list it already holds is shown without a new load.
                    if (activity.champions.isEmpty()) {
                        val vm = activity.viewModel
                        // Each click gets a new LiveData for the load result, observed under the
                        // activity's lifecycle. A second click before the first load ends starts
                        // another load with its own observer.
                        val viewLiveData = androidx.lifecycle.MutableLiveData<Any?>()
                        CoroutineHelper.launch(CoroutineHelper.scopeOf(vm)) {
                            vm.loadChampions(viewLiveData)
                        }
                        viewLiveData.observe(activity, ChampionObserver(activity, 1))
                    } else activity.showChampions()
                }
            }

            3 -> {
                with(ChampionActivity.Companion) {
                    HelpCache.showHelp(activity, help = "Champions")
                }
            }

            4 -> {
                with(ChampionActivity.Companion) {
                    activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
                }
            }

            else -> {
                with(ChampionActivity.Companion) {
                    activity.onBackPressed()
                }
            }
        }
    }
}
