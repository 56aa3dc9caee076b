package app.ui

import app.adapters.AdapterCallback
import com.obdazo.ims.model.UserVo

/**
 * The customer list with balances (the select-customer sheet and the transactions list): a
 * UserListAdapter2 over the given customers, their balances shown in the currency.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun CustomerAdapter(items: List<*>?, callback: AdapterCallback, currency: String?): UserListAdapter2 =
    UserListAdapter2((items ?: emptyList<UserVo>()) as List<UserVo>, callback, currency ?: "")
