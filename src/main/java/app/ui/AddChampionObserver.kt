/*
 * Reacts to ApiResult values posted to an AddChampionActivity, and the constructor's kind picks
 * the reaction. Every branch first passes the result to handleResult, and only a Success goes any
 * further. Kind 0 treats the success data as a ChampionVo list, puts it into the picker items and
 * then shows the picker dialog. Any other kind shows the server message, sets
 * ChampionActivity.needsReload and closes the activity.
 */
package app.ui

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.showToast
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.model.ChampionVo

class AddChampionObserver(
    private val activity: AddChampionActivity,
    private val kind: Int
) : Observer<Any?> {
    /**
     * Each branch casts the value to ApiResult, so a value of any other type makes the cast throw.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as ApiResult
                activity.handleResult(response)
                when (response) {
                    is Success -> {
                        val dataList = response.data as List<ChampionVo>
                        activity.pickerItems.replaceContents(dataList)
                        activity.showPickerDialog()
                    }

                    else -> {

                    }
                }
            }

            1 -> {
                val response = value as ApiResult
                activity.handleResult(response)
                when (response) {
                    is Success -> {
                        activity.showToast(response.message)
                        ChampionActivity.needsReload = true
                        activity.finish()
                    }

                    else -> {

                    }
                }
            }

            else -> {
                val response = value as ApiResult
                activity.handleResult(response)
                when (response) {
                    is Success -> {
                        activity.showToast(response.message)
                        ChampionActivity.needsReload = true
                        activity.finish()
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
