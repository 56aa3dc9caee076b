/*
 * Chat message between a client and a gym user, with helpers for sender naming and date display.
 * getDisplayDate reduces DateString to its date part and shows Today or Yesterday when it equals
 * dates formatted with AppUtils.DATE_FORMAT at class load, caching the result on the instance.
 * timeString gives the time part, or null when it cannot be cut out.
 */
package com.obdazo.ims.model

import app.navigation.AppUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class ChatVo : MParcelable {
    private var Id: Int = 0
    private var ClientId: Int = 0
    private var ClientName: String? = null
    private var ClientToken: String? = null
    private var ClientProfileImage: String? = null
    private var GymUserId: Int = 0
    private var GymUserName: String? = null
    private var GymUserProfileImage: String? = null
    private var ReadByUserName: String? = null
    private var GymName: String? = null
    private var GymId: Int = 0
    private var DateString: String? = null
    private var Text: String? = null

    val clientName get() = ClientName
    val clientToken get() = ClientToken
    @set:JvmName("textValue") var text: String? get() = Text; set(value) { Text = value }
    /**
     * Messages sent by buddyId read You; others show GymUserName.
     */
    fun getSenderName(buddyId: Int) = if (buddyId == GymUserId) "You" else GymUserName
    /**
     * A GymUserId of 0 or below counts as no gym user.
     */
    val isGymUserSet get() = GymUserId > 0
    val dateString get() = DateString
    fun setTextMsg(text: String?) {
        Text = text
    }

    @set:JvmName("clientIdValue") var clientId: Int get() = ClientId; set(value) { ClientId = value }
    val clientProfileImage get() = ClientProfileImage

    fun setClientId(clientId: Int) {
        ClientId = clientId
    }

    /**
     * Filled on the first getDisplayDate call; later calls return it without reading DateString
     * again.
     */
    private var formatDate: String? = null
    fun getDisplayDate(): String? {
        if (formatDate == null) {
            // The date part is the text before the first space, so D 10:30 gives D; it matches
            // Today only when written in the same format as AppUtils.DATE_FORMAT output.
            formatDate = DateString?.split(" ")?.get(0)?.trim()
            if (formatDate == today) {
                formatDate = "Today"
            } else if (formatDate == yesterday) {
                formatDate = "Yesterday"
            }
        }
        return formatDate
    }

    val timeString: String?
        get() = try {
            // Text after the first space, trimmed; a null DateString, or one with no space, throws
            // inside the try and yields null.
            DateString!!.substring(DateString!!.indexOf(" ")).trim()
        } catch (e: Exception) {
            null
        }

    companion object {
        private val today: String

        private val yesterday: String

        /**
         * Runs once when the class is first used, so today and yesterday stay fixed for the life
         * of the process.
         */
        init {
            val dateFormat: DateFormat = AppUtils.DATE_FORMAT
            today = dateFormat.format(Date())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            yesterday = dateFormat.format(calendar.time)
        }
    }

    // Accessors under the names the callers use.
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    @JvmName("getClientNameValue") fun getClientName(): String? = ClientName
    @JvmName("setClientTokenValue") fun setClientToken(value: String?) { ClientToken = value }
    @JvmName("setDateStringValue") fun setDateString(value: String?) { DateString = value }
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @get:JvmName("gymNameValue") @set:JvmName("gymNameValue")
    var gymName: String? get() = GymName; set(value) { GymName = value }
    @JvmName("getGymNameValue") fun getGymName(): String? = GymName
    @get:JvmName("gymUserNameValue") @set:JvmName("gymUserNameValue")
    var gymUserName: String? get() = GymUserName; set(value) { GymUserName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @JvmName("setTextValue") fun setText(value: String?) { Text = value }

    /** [getDisplayDate] as a property. */
    @get:JvmName("displayDateValue")
    val displayDate: String? get() = getDisplayDate()
}
