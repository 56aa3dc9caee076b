package app.ui

import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.BatchVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** Submits a [BatchVo] on the IO dispatcher and posts each emitted state to [result]. */
internal suspend fun submitBatch(viewModel: UserViewModel, batch: BatchVo, result: MutableLiveData<Any?>) {
    // setValue needs the main thread, so flowOn moves only the repository flow to IO, not
    // collection.
    viewModel.repository.submitBatch(batch).flowOn(Dispatchers.IO).collect { result.setValue(it) }
}
