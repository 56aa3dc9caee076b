package app.adapters

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.asLiveData
import app.api.ApiResult
import app.api.Success
import app.ui.DeclineOrderRequest
import com.obdazo.ims.model.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * OK of the "decline?" confirmation of a pending joining request on the home tab: sends the
 * "Decline" status for [user]; on success the request's [row] leaves [layout] and the figures are
 * loaded again.
 */
class DeclineClickListener(
    private val fragment: HomeFragment,
    private val user: UserVo,
    private val layout: LinearLayoutCompat,
    private val row: View,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val repository = fragment.viewModel.repository
        val token = user.Token ?: return
        flow<ApiResult> { DeclineOrderRequest(repository, token, "Decline") }
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(fragment.viewLifecycleOwner) { result ->
                fragment.handleResult(result)
                if (result is Success) {
                    layout.removeView(row)
                    fragment.loadDashboard(false)
                }
            }
    }
}
