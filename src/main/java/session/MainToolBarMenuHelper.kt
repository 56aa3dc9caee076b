package session

import com.obdazo.ims.model.MoreActionVo
import javax.inject.Inject

/**
 * The quick actions of the main screen's toolbar menu. The ids are the ones the menu's click
 * handler (DialogActionListener kind 0) opens: 1 add customer, 2 add lead, 3 add transaction,
 * 4 customer app, 5 add attendance.
 */
open class MainToolBarMenuHelper @Inject constructor() {

    fun getActions(): List<MoreActionVo> = listOf(
        MoreActionVo(1, "Add Customer"),
        MoreActionVo(2, "Add Lead"),
        MoreActionVo(3, "Add Transaction"),
        MoreActionVo(4, "Customer App"),
        MoreActionVo(5, "Add Attendance")
    )
}
