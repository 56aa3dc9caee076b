/*
 * Holds one feed category: id, name, token and URL key, of which only the id and token are
 * reachable, each through a property and a pair of functions over the same field.
 */
package com.obdazo.ims.model

class FeedCatVo {

    private var Id: Int? = null
    private var CategoryName: String? = null
    private var Token: String? = null

    private var CategoryUrlKey: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
