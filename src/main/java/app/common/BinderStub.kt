package app.common

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The receiving end of a binder interface named [descriptor]: incoming calls (after their
 * interface token is checked) go to [dispatchTransaction]; binder-level calls go to Binder.
 */
abstract class BinderStub(descriptor: String, val kind: Int) : Binder(), IInterface {
    init {
        attachInterface(this, descriptor)
    }

    override fun asBinder(): IBinder = this

    /** Handles call [code]; false when the code is not one of the interface's calls. */
    protected open fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel): Boolean = false

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(interfaceDescriptor!!)
        return dispatchTransaction(code, data, reply ?: return false)
    }
}
