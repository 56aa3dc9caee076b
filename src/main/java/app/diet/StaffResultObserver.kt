package app.diet

import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.obdazo.ims.features.user.MyStaffActivity
import com.obdazo.ims.model.UserVo

/** Result of unlinking a staff member: once it succeeded the screen drops the member's row. */
class StaffResultObserver(
    private val activity: MyStaffActivity,
    private val staff: UserVo,
    private val position: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val result = value as? ApiResult ?: return
        activity.handleResult(result)
        if (result is Success) activity.onStaffRemoved(staff, position)
    }
}
