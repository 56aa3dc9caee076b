/*
 * Keeps the signed-in user, gym, temp registration user and current date as JSON strings in
 * EncryptedPrefs, and turns them back into objects with Gson type tokens on each read. saveUser
 * splits a logged-in UserVo apart. Menus go to MenuPermission, the last order goes to
 * PrtOrderStore, and the rest is stored under fixed keys. Every getter re-reads and re-parses
 * storage, so no decoded copy is cached. clearSession empties both preference files.
 */
package app.session

import androidx.lifecycle.MutableLiveData
import app.navigation.AppUtils.dateFormat
import app.ui3.replaceContents
import com.google.gson.Gson
import com.obdazo.ims.model.AppConfigVo
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.UserVo
import java.util.Date

class SessionManager(
    val sharedPrefHelper: EncryptedPrefs,
    val menuPermission: MenuPermission,
    val prtPlanSession: PrtOrderStore
) {
    val sessionLiveData = MutableLiveData<Any?>()

    val userSessionKey = "_user_session"
    val gymSessionKey = "_user_session_gym"
    val userIdKey = "_user_session_id"
    val tempUserKey = "_user_temp"
    val appConfigKey = "_app_config"

    /**
     * Order matters: the menu list and last order are handed off before clearMenuList and
     * clearPrtLastOrder run, so they are kept elsewhere but left out of the user JSON stored at
     * the end.
     */
    fun saveUser(userVo: UserVo) {
        userVo.deviceSessionId?.let {
            sharedPrefHelper.writeString(userIdKey, it)
        }
        userVo.gymInfoVo?.let {
            sharedPrefHelper.writeString(gymSessionKey, it.toJson2())
        }

        userVo.menuList?.let { menuItems ->
            menuPermission.sharedPrefs.writeString(menuPermission.prefKey, Gson().toJson(menuItems))
            menuPermission.menuItems.replaceContents(menuItems)
        }
        userVo.clearMenuList()
        prtPlanSession.setLastOrder(userVo.prtLastOrder)
        // The server-sent date string is preferred. If it is null, today's date formatted with
        // dateFormat is stored instead.
        sharedPrefHelper.writeString(
            "currentDate", userVo.currentDateString ?: dateFormat.format(
                Date()))
        userVo.clearPrtLastOrder()

        sharedPrefHelper.writeString(userSessionKey, userVo.toJson2())
    }

    /**
     * Before any saveUser this still returns a value, today's date formatted on each call, so it
     * is never null.
     */
    val currentDate: String get() {
        return sharedPrefHelper.readString("currentDate", null) ?: dateFormat.format(
            Date())
    }

    /**
     * A null argument takes the elvis branch, and the lambda there is invoked immediately to
     * remove the key, so passing null clears the temp user.
     */
    fun saveTempUser(vo: UserVo?) {
        vo?.let {
            sharedPrefHelper.writeString(tempUserKey, it.toJson2())
        } ?: {
            sharedPrefHelper.persistentPrefs.edit().remove(tempUserKey).commit()
        }()
    }

    val tempUser: UserVo? get() {
        val vo2 = sharedPrefHelper.readString(tempUserKey, null)?.let {
            Gson().fromJson<UserVo>(it, TempUserTypeToken().type)
        }
        return vo2
    }

    fun saveGymInfo(gymInfoVo: GymInfoVo) {
        sharedPrefHelper.writeString(gymSessionKey, gymInfoVo.toJson2())
    }

    /**
     * This is null until saveUser has run, and again after clearSession.
     */
    val user: UserVo? get() {
        val vo = sharedPrefHelper.readString(userSessionKey, null)?.let {
            Gson().fromJson<UserVo>(it, SessionUserTypeToken().type)
        }

        return vo
    }

    /**
     * This is null whenever appConfigKey holds no string.
     */
    val appConfig: AppConfigVo? get() {
        return sharedPrefHelper.readString(appConfigKey, null)?.let {
            Gson().fromJson<AppConfigVo>(it, AppConfigTypeToken().type)
        }
    }

    val gymInfo: GymInfoVo? get() {
        return sharedPrefHelper.readString(gymSessionKey, null)?.let {
            Gson().fromJson<GymInfoVo>(it, GymInfoTypeToken().type)
        }
    }

    /**
     * Both files are cleared, so the user, gym, temp user and currentDate all go. currentDate then
     * falls back to today.
     */
    fun clearSession() {
        sharedPrefHelper.persistentPrefs.edit().clear().commit()
        sharedPrefHelper.apiPrefs.edit().clear().commit()
    }

    // Function forms of the properties above, as many callers write them.
    @JvmName("gymInfoOf") fun getGymInfo(): GymInfoVo? = gymInfo
    @JvmName("userOf") fun getUser(): UserVo? = user
    @JvmName("currentDateOf") fun getCurrentDate(): String = currentDate
    @JvmName("tempUserOf") fun getTempUser(): UserVo? = tempUser
    @JvmName("appConfigOf") fun getAppConfig(): AppConfigVo? = appConfig

    /** The encrypted preferences behind the session (sharedPrefHelper). */
    val prefs: EncryptedPrefs get() = sharedPrefHelper

    /** Stores the updated gym info (as saveGymInfo). */
    fun updateGymInfo(gymInfoVo: GymInfoVo) = saveGymInfo(gymInfoVo)

    /** The signed-in user and gym (function forms, as the wizard reads them). */
    fun currentUser(): UserVo? = user
    fun currentGymInfo(): GymInfoVo? = gymInfo

    /** Keeps the user being registered (the temp user the registration screens fill in). */
    fun setUser(userVo: UserVo?) = saveTempUser(userVo)

    /** The signed-in account's mobile number and country code (the add-customer screen's defaults). */
    fun getMobile(): String? = user?.Mobile
    /**
     * Both return null when no user session is stored, as well as when the field itself is null.
     */
    fun getCountryCode(): String? = user?.CountryCode
}
