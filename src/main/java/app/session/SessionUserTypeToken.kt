/*
 * Gson type token for reading the stored session UserVo JSON.
 */
package app.session

import com.google.gson.reflect.TypeToken
import com.obdazo.ims.model.UserVo

class SessionUserTypeToken : TypeToken<UserVo>()
