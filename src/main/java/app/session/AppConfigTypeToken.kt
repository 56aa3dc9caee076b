/*
 * Gson type token for reading stored AppConfigVo JSON back into objects.
 */
package app.session

import com.google.gson.reflect.TypeToken
import com.obdazo.ims.model.AppConfigVo

class AppConfigTypeToken : TypeToken<AppConfigVo>()
