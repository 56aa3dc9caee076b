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
    val text get() = Text
    /**
     * Shows "You" when the given id matches the gym user who sent the message.
     */
    fun getSenderName(buddyId: Int) = if (buddyId == GymUserId) "You" else GymUserName
    /**
     * A zero or negative id means no gym user is set.
     */
    val isGymUserSet get() = GymUserId > 0
    val dateString get() = DateString
    fun setTextMsg(text: String?) {
        Text = text
    }

    val clientId get() = ClientId
    val clientProfileImage get() = ClientProfileImage

    fun setClientId(clientId: Int) {
        ClientId = clientId
    }

    private var formatDate: String? = null
    /**
     * Computed once and cached. Later changes to DateString are not reflected in this value.
     */
    fun getDisplayDate(): String? {
        if (formatDate == null) {
            // The date part is the text before the first space. It only matches today or yesterday
            // if it uses AppUtils.DATE_FORMAT.
            formatDate = DateString?.split(" ")?.get(0)?.trim()
            if (formatDate == today) {
                formatDate = "Today"
            } else if (formatDate == yesterday) {
                formatDate = "Yesterday"
            }
        }
        return formatDate
    }

    /**
     * The text after the first space. A null DateString, or one with no space, makes substring
     * throw, which is caught and returns null.
     */
    val timeString: String?
        get() = try {
            DateString!!.substring(DateString!!.indexOf(" ")).trim()
        } catch (e: Exception) {
            null
        }

    companion object {
        private val today: String

        private val yesterday: String

        /**
         * Fixed when the class is first loaded. A process that runs past midnight keeps the old
         * today and yesterday labels.
         */
        init {
            val dateFormat: DateFormat = AppUtils.DATE_FORMAT
            today = dateFormat.format(Date())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            yesterday = dateFormat.format(calendar.time)
        }
    }
}
