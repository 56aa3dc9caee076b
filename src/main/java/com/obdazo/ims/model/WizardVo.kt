package com.obdazo.ims.model

import androidx.lifecycle.MutableLiveData

/**
 * A step of the setup wizard.
 */

class WizardVo : MParcelable {
    var Name: String? = null
    var DisplayName: String? = null
    var Remark: String? = null
    var Serial: Int = 0
    var IsCompleted: Boolean = false
    var IsActive: Boolean = false
    var IsRequired: Boolean = false
    var skip: Boolean = false

    /**
     * Only ever sets IsCompleted to true; nothing here resets it.
     */
    fun markCompleted() {
        this.IsCompleted = true
    }
    companion object {

        const val REGISTRATION = "REGISTRATION"
        const val UPI = "UPI"
        const val LOCATION = "LOCATION"
        const val CHAMPIONS = "CHAMPIONS"
        const val COACH = "COACH"
        const val STAFF = "STAFF"
        const val SUBSCRIPTION = "SUBSCRIPTION"
        const val BATCH = "BATCH"
        const val EQUIPMENT = "EQUIPMENT"
        const val DIET = "DIET"
        const val WORKOUT = "WORKOUT"
        /**
         * Same order as activeWizard, with UPI added right after REGISTRATION.
         */
        val activeWizardIN = listOf(SUBSCRIPTION, REGISTRATION, UPI, LOCATION, BATCH, EQUIPMENT, WORKOUT, DIET, CHAMPIONS, COACH, STAFF)
        val activeWizard = listOf(SUBSCRIPTION, REGISTRATION, LOCATION, BATCH, EQUIPMENT, WORKOUT, DIET, CHAMPIONS, COACH, STAFF)
        /**
         * A single holder shared by all instances; it holds no value until one is set or posted.
         */
        val updateWizard = MutableLiveData<Boolean>()
    }

}
