/*
 * Suspends until the flow completes: the request runs through the view model's repository on the
 * IO dispatcher, and each emitted value goes to a collector given the result LiveData and code 4.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.util.FlowUtils
import app.coroutines.IoDispatcher as CoroutineDispatchers
import app.flow.BlockFlow
import com.obdazo.ims.features.user.ExpanseViewModel
import com.obdazo.ims.model.ExpanseRequestVo

suspend fun ExpanseSubmitLambda(model: ExpanseViewModel, request: ExpanseRequestVo, result: MutableLiveData<Any?>) {
        val repository = model.repository

        FlowUtils
            .flowOn(BlockFlow(ExpanseRequestLambda(repository, request, null)), CoroutineDispatchers.io)
            .collect(ExpanseCollector(result, 4))
    }
