/*
 * Holds one exercise: its fixed token, name, texts, image, category data, display position,
 * movement type and value, and flags for equipment and tries. The token comes in through the
 * constructor and can only be read afterwards. Movement data feeds two derived values: isDuration
 * checks the type against "Duration", and normalizedMovementValue makes sure the value starts with
 * x or *. clone makes a shallow copy that shares list references with the original.
 */
package com.obdazo.ims.model

/**
 * Token is set once here; there is no setter, and the token property only reads it.
 */
class ExerciseVo(private val Token: String) : MParcelable, Cloneable {
    @get:JvmName("catNameListValue") @set:JvmName("catNameListValue") var catNameList: List<String>? = null
    var Description: String? = null
        private set
    var DisplayPosition: Int = 0
        private set
    var ExerciseCategoryIds: String? = ""
        private set
    var ExerciseName: String? = null
        private set
    private var Id = 0
    var Image: String? = null
        private set
    var IsEquipmentAvailable: Boolean = true
        private set
    var IsTried: Boolean = false
        private set
    private var MovementType: String? = null
    /**
     * Never null: starts at "0", and the movementValue property stores a null as an empty string.
     */
    var MovementValue: String = "0"
        private set
    var Remark: String? = null
        private set
    /**
     * rowId and the rowid property share this one field.
     */
    var rowId = 0
    private var Title: String? = null
    private var listOfSet: ArrayList<String>? = ArrayList()

    fun getId(): Int {
        return Id
    }

    fun setId(id: Int) {
        this.Id = id
    }

    var rowid: Int
        get() = rowId
        set(rowid) {
            this.rowId = rowid
        }

    fun getTitle(): String? {
        return Title
    }

    fun setTitle(Title: String?) {
        this.Title = Title
    }

    /**
     * Lower-cases the value when it already starts with x, X or *; otherwise prefixes a lower-case
     * x and keeps the rest unchanged. For example "X12" gives "x12", "*3" stays "*3", and the
     * default "0" gives "x0".
     */
    val normalizedMovementValue: String
        get() = if (MovementValue.lowercase().startsWith("x") || MovementValue.lowercase()
                .startsWith("*")
        ) MovementValue.lowercase() else "x" + MovementValue

    fun getCatNameList(): List<String>? {
        return catNameList
    }

    fun getToken(): String {
        return Token
    }

    /**
     * Exact, case-sensitive match, so "duration" or a null type gives false.
     */
    val isDuration: Boolean
        get() = "Duration" == MovementType

    /**
     * Takes an ArrayList and stores the same reference as catNameList, without copying it.
     */
    fun setCatNameList(catNameList: ArrayList<String>?) {
        this.catNameList = catNameList
    }


    fun setDescription(description: String?) {
        this.Description = description
    }

    fun setExerciseName(exerciseName: String?) {
        this.ExerciseName = exerciseName
    }


    fun setImage(image: String?) {
        this.Image = image
    }


    fun setMovementType(movementType: String?) {
        this.MovementType = movementType
    }

    fun setMovementValue(movementValue: String) {
        this.MovementValue = movementValue
    }

    fun setRemark(remark: String?) {
        this.Remark = remark
    }

    /**
     * Object.clone copies fields one by one, so the copy shares catNameList and listOfSet with the
     * original; changing a list through one shows in the other.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone() as ExerciseVo
    }

    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @get:JvmName("exerciseNameValue") @set:JvmName("exerciseNameValue")
    var exerciseName: String? get() = ExerciseName; set(value) { ExerciseName = value }
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @get:JvmName("movementTypeValue") @set:JvmName("movementTypeValue")
    var movementType: String? get() = MovementType; set(value) { MovementType = value }
    @get:JvmName("movementValueValue") @set:JvmName("movementValueValue")
    var movementValue: String? get() = MovementValue; set(value) { MovementValue = value ?: "" }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }

    // Accessors under the names the callers use.
    @get:JvmName("displayPositionValue") @set:JvmName("displayPositionValue")
    var displayPosition: Int get() = DisplayPosition; set(value) { DisplayPosition = value }
    @get:JvmName("exerciseCategoryIdsValue") @set:JvmName("exerciseCategoryIdsValue")
    var exerciseCategoryIds: String? get() = ExerciseCategoryIds; set(value) { ExerciseCategoryIds = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isEquipmentAvailableValue") @set:JvmName("isEquipmentAvailableValue")
    var isEquipmentAvailable: Boolean get() = IsEquipmentAvailable; set(value) { IsEquipmentAvailable = value }
    @get:JvmName("isTriedValue") @set:JvmName("isTriedValue")
    var isTried: Boolean get() = IsTried; set(value) { IsTried = value }
    /**
     * Read-only: the token fixed at construction.
     */
    @get:JvmName("tokenValue")
    val token: String get() = Token
}
