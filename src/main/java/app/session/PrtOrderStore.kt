package app.session

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obdazo.ims.model.PrtOrderVo

/**
 * The gym's last partner-plan order, kept in [sharedPrefs] under [prefKey] and published through
 * [lastOrderLive] whenever it changes.
 */
class PrtOrderStore(val sharedPrefs: EncryptedPrefs) {

    val prefKey = "_prt_last_order"

    val lastOrderLive: MutableLiveData<PrtOrderVo?> = readStored()?.let { MutableLiveData<PrtOrderVo?>(it) }
        ?: MutableLiveData<PrtOrderVo?>()

    @get:JvmName("lastOrderValue")
    val lastOrder: PrtOrderVo?
        get() = getLastOrder()

    /** Same as [lastOrder]; setting it stores the order like [setLastOrder]. */
    @get:JvmName("orderValue")
    @set:JvmName("orderValue")
    var order: PrtOrderVo?
        get() = getLastOrder()
        set(value) = setLastOrder(value)

    fun getLastOrder(): PrtOrderVo? {
        return lastOrderLive.value ?: readStored()
    }

    private fun readStored(): PrtOrderVo? =
        sharedPrefs.readString(prefKey, null)?.let { Gson().fromJson(it, PrtOrderVo::class.java) }

    /** A null order leaves the stored one in place. */
    fun setLastOrder(order: PrtOrderVo?) {
        if (order == null) return
        sharedPrefs.writeString(prefKey, Gson().toJson(order))
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lastOrderLive.value = order
        } else {
            lastOrderLive.postValue(order)
        }
    }

    fun saveOrder(order: PrtOrderVo) = setLastOrder(order)
}
