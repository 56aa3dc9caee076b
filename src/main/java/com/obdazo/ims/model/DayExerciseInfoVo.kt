/*
 * Holds one day of an exercise plan, either a single exercise slot or a rest day, along with
 * exercise and try counts. New entries are made by cloning an existing one: withExercise stamps an
 * exercise's fields onto a copy, toRestDay turns a copy into a rest day, and toExerciseVo maps an
 * entry back into an ExerciseVo. The capitalised fields hold the state, and the lowercase
 * properties further down only forward to them.
 */
package com.obdazo.ims.model

/**
 * Cloneable backs clone(), which uses Object.clone and so copies field by field; a copy shares the
 * same exerciseList object until something replaces it.
 */
class DayExerciseInfoVo : MParcelable, Cloneable {

    var Day = 0
    private var Id = 0
    private var ExercisePlanId = 0
    private var ExerciseMasterId = 0
    private var Image: String? = null
    var ExerciseCount = 0
        private set
    var TriedCount = 0
        private set
    private var IsCompleted = false
    var IsRest = false
        private set
    var active = false
    var canDelete = false
    var exerciseList: ArrayList<ExerciseVo>? = null
    private var Remark: String? = ""
    private var MovementValue: String? = ""
    private var DisplayPosition = 0
    private var MovementType: String? = ""
    var PlanToken: String = ""
    private var ExerciseMasterToken: String = ""
    var Title: String = ""
    private var Description: String? = ""

    /**
     * Compares the two counters directly, so a fresh instance with both at 0 counts as all tried.
     */
    val isAllTried: Boolean
        get() = TriedCount == ExerciseCount

    /**
     * The master id becomes the ExerciseVo id and the row Id becomes rowId; Title fills both title
     * and exerciseName.
     */
    fun toExerciseVo(): ExerciseVo {
        return ExerciseVo(ExerciseMasterToken).apply {
            this.id = this@DayExerciseInfoVo.ExerciseMasterId
            title = this@DayExerciseInfoVo.Title
            exerciseName = this@DayExerciseInfoVo.Title
            description = this@DayExerciseInfoVo.Description
            image = this@DayExerciseInfoVo.Image
            movementType = this@DayExerciseInfoVo.MovementType
            movementValue = this@DayExerciseInfoVo.MovementValue
            remark = this@DayExerciseInfoVo.Remark
            rowId = this@DayExerciseInfoVo.Id
        }
    }

    /**
     * Returns a copy and leaves this instance unchanged; Day, PlanToken, the counts, Image,
     * Description and MovementType all carry over from this entry. A null remark or title on the
     * exercise becomes "".
     */
    fun withExercise(exerciseVo: ExerciseVo, displayPosition: Int): DayExerciseInfoVo {
        val vo = this.clone() as DayExerciseInfoVo
        vo.DisplayPosition = displayPosition
        vo.ExerciseMasterId = exerciseVo.id
        vo.MovementValue = exerciseVo.movementValue
        vo.Remark = exerciseVo.remark ?: ""
        // Cleared so that the copy does not share the source's list through the shallow clone.
        vo.exerciseList = null
        // An exercise slot is never a rest day, even when the entry it was cloned from was one.
        vo.IsRest = false
        vo.Title = exerciseVo.title ?: ""
        vo.Id = exerciseVo.rowId
        return vo
    }

    /**
     * Only the list and the rest flag change; MovementValue and Title stay as they were, and
     * hasExercise still reports true because IsRest is set.
     */
    fun toRestDay(): DayExerciseInfoVo {
        val vo = this.clone() as DayExerciseInfoVo
        vo.exerciseList = null
        vo.IsRest = true
        return vo
    }

    /**
     * Unlike toRestDay, this changes the instance in place.
     */
    fun markRest() {
        this.IsRest = true
    }

    public override fun clone(): Any {
        return super.clone() as DayExerciseInfoVo
    }

    /**
     * A rest day counts as filled. Otherwise MovementValue decides: "12" gives true, while "0", ""
     * or null give false.
     */
    fun hasExercise(): Boolean {
        return IsRest || (!MovementValue.isNullOrEmpty() && MovementValue != "0")
    }

    /**
     * A positive ExerciseCount wins. For example, a count of 5 returns 5 whatever the list holds,
     * and a count of 0 with a three-item list returns 3. With no list and no count the result is
     * 0.
     */
    fun getTotalExerciseCount(): Int {
        return if (ExerciseCount > 0) ExerciseCount else (exerciseList?.size ?: 0)
    }

    // Accessors under the names the callers use.
    @JvmName("isAllTriedFlag") fun isAllTried(): Boolean = isAllTried
    /**
     * Each JvmName gives the property accessors and the explicit get/set functions distinct JVM
     * names, so a property such as id can sit next to a function getId() without a platform
     * declaration clash.
     */
    @get:JvmName("isCanDeleteValue") @set:JvmName("isCanDeleteValue")
    var isCanDelete: Boolean get() = canDelete; set(value) { canDelete = value }
    @get:JvmName("dayValue") @set:JvmName("dayValue")
    var day: Int get() = Day; set(value) { Day = value }
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("displayPositionValue") @set:JvmName("displayPositionValue")
    var displayPosition: Int get() = DisplayPosition; set(value) { DisplayPosition = value }
    @get:JvmName("exerciseCountValue") @set:JvmName("exerciseCountValue")
    var exerciseCount: Int get() = ExerciseCount; set(value) { ExerciseCount = value }
    @get:JvmName("exercisePlanIdValue") @set:JvmName("exercisePlanIdValue")
    var exercisePlanId: Int get() = ExercisePlanId; set(value) { ExercisePlanId = value }
    @JvmName("getExercisePlanIdValue") fun getExercisePlanId(): Int = ExercisePlanId
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isCompletedValue") @set:JvmName("isCompletedValue")
    var isCompleted: Boolean get() = IsCompleted; set(value) { IsCompleted = value }
    @get:JvmName("isRestValue") @set:JvmName("isRestValue")
    var isRest: Boolean get() = IsRest; set(value) { IsRest = value }
    @get:JvmName("movementTypeValue") @set:JvmName("movementTypeValue")
    var movementType: String? get() = MovementType; set(value) { MovementType = value }
    @get:JvmName("movementValueValue") @set:JvmName("movementValueValue")
    var movementValue: String? get() = MovementValue; set(value) { MovementValue = value }
    @get:JvmName("planTokenValue") @set:JvmName("planTokenValue")
    var planToken: String get() = PlanToken; set(value) { PlanToken = value }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }
    @JvmName("setRemarkValue") fun setRemark(value: String?) { Remark = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String = Title
    @JvmName("setTitleValue") fun setTitle(value: String) { Title = value }
    @get:JvmName("triedCountValue") @set:JvmName("triedCountValue")
    var triedCount: Int get() = TriedCount; set(value) { TriedCount = value }

    // (user) under the names other screens read.
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = active; set(value) { active = value }
    /**
     * Routes through getTotalExerciseCount, so the list-size fallback applies here too.
     */
    @get:JvmName("totalExerciseCountValue") val totalExerciseCount: Int get() = getTotalExerciseCount()
    /** The day's exercises, carried to the day's exercise screen. */
    var details: ArrayList<ExerciseVo>? get() = exerciseList; set(value) { exerciseList = value }
    /** The plan's name, carried to the day's exercise screen (not sent). */
    var planName: String? = null
}
