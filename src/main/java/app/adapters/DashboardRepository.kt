package app.adapters

import android.content.Context
import android.net.Uri
import app.api.GymApi
import app.diet.SaveTemplatePlanLambda
import app.files.FileUtils
import app.workout.SavePlanLambda
import com.obdazo.ims.model.TemplatePlanVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DashboardRepository constructor(
    val apiService: GymApi,
    val context: Context,
    val type: Int
) {
    /** The API service, as the request classes read it. */
    val api: GymApi get() = apiService
    val gymApi: GymApi get() = apiService

    /**
     * The rotate flag is passed through unchanged to FileUtils.getFilePart, together with the
     * repository's context.
     */
    fun openUri(rotate: Boolean, uri: Uri) =
        FileUtils.getFilePart(context, uri, rotate)

    // type 1 saves through its own plan lambda, every other type through the shared one
    fun loadTemplatePlan(request: TemplatePlanVo): Flow<Any?> = when (type) {
        // Both branches are cold flows, so nothing is saved until collected.
        // flowOn(Dispatchers.IO) moves the lambda's work off the collector's thread.
        1 -> flow<Any?> { SaveTemplatePlanLambda(this@DashboardRepository, request).invoke(this) }
        else -> flow<Any?> { SavePlanLambda(this@DashboardRepository, request).invoke(this) }
    }.flowOn(Dispatchers.IO)
}
