package p6

import android.content.Context
import android.content.Intent
import com.obdazo.ims.features.user.UserListActivity
import com.obdazo.ims.model.BatchVo

/** Opens the customer list the way its callers ask for it. */
object ActivityCompanion {
    /**
     * Opens UserListActivity in [mode]; with a [batch] it lists that batch's customers. The list
     * screen takes no keyword extra, so [keyword] is not passed on; the last argument is the
     * default-arguments mask of the call site and is not read.
     */
    fun openUserList(context: Context, mode: Int, keyword: String?, batch: BatchVo?, mask: Int) {
        val intent = Intent(context, UserListActivity::class.java)
        intent.putExtra("mode", mode)
        if (batch != null) intent.putExtra("extra", batch)
        context.startActivity(intent)
    }
}
