/*
 * Gson type token for reading stored GymInfoVo JSON back into objects.
 */
package app.session

import com.google.gson.reflect.TypeToken
import com.obdazo.ims.model.GymInfoVo

class GymInfoTypeToken : TypeToken<GymInfoVo>()
