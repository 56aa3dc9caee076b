package app.ui

import androidx.lifecycle.MutableLiveData
import app.api.LoadingState
import app.mapper.ResponseMapper
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.InvoiceClauseVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Saves the invoice clauses [clause] (coroutine block of the clause screen's save click):
 * [result] receives the loading state, then the mapped response or the error.
 */
class SaveInvoiceClauseBlock(
    private val viewModel: UserViewModel,
    private val clause: InvoiceClauseVo,
    private val result: MutableLiveData<Any>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        result.value = LoadingState()
        result.value = try {
            val response = withContext(Dispatchers.IO) { viewModel.repository.api.updateInvoiceClause(clause) }
            ResponseMapper.mapResponse(response)
        } catch (e: Exception) {
            ResponseMapper.mapError(e)
        }
    }
}
