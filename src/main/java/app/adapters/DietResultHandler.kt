package app.adapters

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a repository flow into [liveData]: every emitted value (loading state, result or
 * error) becomes the live data's value. [kind] tells the call sites apart; all of them forward
 * the value the same way.
 */
class DietResultHandler(private val liveData: MutableLiveData<*>, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val target = liveData as MutableLiveData<Any?>
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.value = value
        } else {
            target.postValue(value)
        }
    }
}
