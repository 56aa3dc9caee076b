/*
 * Gson type token for reading the stored temp UserVo JSON.
 */
package app.session

import com.google.gson.reflect.TypeToken
import com.obdazo.ims.model.UserVo

class TempUserTypeToken : TypeToken<UserVo>()
