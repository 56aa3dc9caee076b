/*
 * A Gson type token for Any?, so JSON parses into generic values.
 */
package com.obdazo.ims.model

import com.google.gson.reflect.TypeToken

internal class MParcelableFromJsonType : TypeToken<kotlin.Any?>()
