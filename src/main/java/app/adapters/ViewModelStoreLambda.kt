/*
 * Wraps a producer as a zero-argument function whose result depends on kind: 0 through 12 return
 * the produced owner's ViewModelStore, and other kinds return the produced value cast to a list.
 */
package app.adapters

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(val producer: () -> Any, val kind: Int) : Lambda<Any>(0), () -> Any {

    fun ownerViewModelStore(): ViewModelStore = (producer.invoke() as ViewModelStoreOwner).viewModelStore

    override fun invoke(): Any {
        return when (kind) {
            in 0..12 -> ownerViewModelStore()
            else -> {
                try {
                    producer.invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    // An SSL peer verification failure from the producer yields an empty list
                    // instead of propagating.
                    emptyList<Any>()
                }
            }
        }
    }

}
