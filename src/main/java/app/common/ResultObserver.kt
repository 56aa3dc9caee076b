package app.common

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.adapters.ProfileTabFragment
import app.api.ApiResult
import app.api.Success
import app.ui3.loadAvatar
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo

/**
 * The result of uploading the profile tab's user picture ([uri], kind 13): progress and errors
 * are shown; on success the stored user takes the new picture and the avatar shows it.
 */
class ResultObserver(private val kind: Int, private val fragment: ProfileTabFragment, private val uri: Uri) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val result = value as? ApiResult ?: return
        fragment.handleResult(result)
        if (result is Success) {
            val user = fragment.userSession.user
            if (user != null) {
                when (val data = result.data) {
                    is UserVo -> user.image = data.image
                    is com.obdazo.ims.model.NResponse<*> -> user.image = (data.data as? UserVo)?.image
                    is String -> user.image = data
                }
                fragment.userSession.saveUser(user)
            }
            (fragment.findCachedViewById(R.id.userImage) as? AppCompatImageView)?.loadAvatar(uri.toString())
        }
    }
}
