/*
 * Applies a chosen user to AddUserTxItemActivity by storing its id in txInOutVo and showing its
 * name in the tf_user field.
 */
package app.ui

import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddUserTxItemActivity
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class UserSelectionHandler(val activity: AddUserTxItemActivity)  {
    fun applyUser(user : UserVo) {
        // The !! throws if the user has no id, before the field changes.
        activity.txInOutVo.clientId = user.id!!
        activity.findViewById<AppTextInputLayout>(R.id.tf_user).editText?.setText(user.getName())
    }
}
