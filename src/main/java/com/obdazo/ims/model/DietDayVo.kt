/*
 * Represents one day of a diet plan: its day number, its completion flag and how many diet items
 * it has. buildDayList creates these objects, and clone() gives a field-by-field copy.
 */
package com.obdazo.ims.model

class DietDayVo : MParcelable, Cloneable {
    var Day = 0
    var IsCompleted = false
        private set
    var DietCount = 0

    /**
     * The field-by-field copy returned by Object.clone is complete here, because every field is a
     * primitive.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    // Accessors under the names the callers use.
    @get:JvmName("dayValue") @set:JvmName("dayValue")
    var day: Int get() = Day; set(value) { Day = value }
    @get:JvmName("dietCountValue") @set:JvmName("dietCountValue")
    var dietCount: Int get() = DietCount; set(value) { DietCount = value }
    @get:JvmName("isCompletedValue") @set:JvmName("isCompletedValue")
    var isCompleted: Boolean get() = IsCompleted; set(value) { IsCompleted = value }
}
