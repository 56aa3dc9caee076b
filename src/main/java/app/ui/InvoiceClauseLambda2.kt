/*
 * Runs InvoiceClauseLambda with the repository and the invoice clause as a flow producer on the IO
 * dispatcher, then passes each emission to a forwarder bound to the observer.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.InvoiceClauseVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InvoiceClauseLambda2 (
	private val viewModel: UserViewModel,
	private val invoiceClause: InvoiceClauseVo,
	private val observer: MutableLiveData<*>,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val repo = viewModel.repository
		// Suspends until the producer completes; IO applies upstream only.
		flow(InvoiceClauseLambda(repo, invoiceClause)).flowOn(Dispatchers.IO)
			.collect(FlowValueForwarder(observer, 29))
	}
}
