/*
 * Describes one setup wizard step as mutable fields. Its companion holds the step name constants,
 * two ordered lists of step names and a single shared WizardUpdates holder. A finished step is
 * reported by calling markCompleted on that holder with the step's name, and anyone observing the
 * LiveData receives that name. Every one of instance, updateWizard, getUpdateWizard and current
 * returns the same object, so a post made through any of them reaches the same observers.
 */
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
    /**
     * skip and isSkip share this one field; isSkip is the alias with its own JVM name.
     */
    var skip: Boolean = false
    @get:JvmName("isSkipValue") @set:JvmName("isSkipValue") var isSkip: Boolean get() = skip; set(value) { skip = value }

    /**
     * Only sets IsCompleted on this step object. It posts nothing to updateWizard, which is a
     * separate call.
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
         * The two lists hold the same names in the same order, except that activeWizardIN has UPI
         * after REGISTRATION: 11 names against 10.
         */
        val activeWizardIN = listOf(SUBSCRIPTION, REGISTRATION, UPI, LOCATION, BATCH, EQUIPMENT, WORKOUT, DIET, CHAMPIONS, COACH, STAFF)
        val activeWizard = listOf(SUBSCRIPTION, REGISTRATION, LOCATION, BATCH, EQUIPMENT, WORKOUT, DIET, CHAMPIONS, COACH, STAFF)
        /**
         * Created once with the companion and shared by every caller.
         */
        val updateWizard = WizardUpdates()

        /** The same holder as [updateWizard], under the names some callers use. */
        val instance: WizardUpdates get() = updateWizard
        fun instance(): WizardUpdates = updateWizard
        @JvmName("updateWizardOf") fun getUpdateWizard(): WizardUpdates = updateWizard
        fun updateWizard(): WizardUpdates = updateWizard
        fun current(): WizardUpdates = updateWizard

        /** The step names of the usual setup, and of the setup with UPI collection. */
        fun defaultSetupKeys(): List<String> = activeWizard
        fun alternateSetupKeys(): List<String> = activeWizardIN
    }

    // Accessors under the names the callers use.
    /** The step's name, which identifies it. */
    val key: String? get() = Name
    @get:JvmName("displayNameValue") @set:JvmName("displayNameValue")
    var displayName: String? get() = DisplayName; set(value) { DisplayName = value }
    @JvmName("getDisplayNameValue") fun getDisplayName(): String? = DisplayName
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("isCompletedValue") @set:JvmName("isCompletedValue")
    var isCompleted: Boolean get() = IsCompleted; set(value) { IsCompleted = value }
    @get:JvmName("isRequiredValue") @set:JvmName("isRequiredValue")
    var isRequired: Boolean get() = IsRequired; set(value) { IsRequired = value }
    @get:JvmName("nameValue") @set:JvmName("nameValue")
    var name: String? get() = Name; set(value) { Name = value }
    @JvmName("getNameValue") fun getName(): String? = Name
    @JvmName("setNameValue") fun setName(value: String?) { Name = value }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }
    @JvmName("setRemarkValue") fun setRemark(value: String?) { Remark = value }
}

/**
 * Tells the setup wizard which step was just completed: the value is the step's name (for example
 * WizardVo.BATCH).
 */
class WizardUpdates : MutableLiveData<String>() {
    /**
     * postValue can be called from any thread and hands the value to the main thread. If two steps
     * are posted before that happens, observers receive only the later one.
     */
    fun markCompleted(step: String) = postValue(step)
    /**
     * Both aliases call markCompleted with the same step name.
     */
    fun markComplete(step: String) = markCompleted(step)
    fun markStepDone(step: String) = markCompleted(step)
}
