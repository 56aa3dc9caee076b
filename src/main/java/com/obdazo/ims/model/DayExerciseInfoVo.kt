package com.obdazo.ims.model

/**
 * Copies made by clone() are shallow, so a copy shares exerciseList with its source until that
 * field is reassigned.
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
     * Also true when both counts are 0, for example a day with no exercises.
     */
    val isAllTried: Boolean
        get() = TriedCount == ExerciseCount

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
     * Returns a copy for one exercise. Day, PlanToken, Image, Description, MovementType and the
     * remaining fields keep this object's values. Null remark or title become "".
     */
    fun withExercise(exerciseVo: ExerciseVo, displayPosition: Int): DayExerciseInfoVo {
        val vo = this.clone() as DayExerciseInfoVo
        vo.DisplayPosition = displayPosition
        vo.ExerciseMasterId = exerciseVo.id
        vo.MovementValue = exerciseVo.movementValue
        vo.Remark = exerciseVo.remark ?: ""
        // The shallow copy would otherwise share this object's list.
        vo.exerciseList = null
        vo.IsRest = false
        vo.Title = exerciseVo.title ?: ""
        vo.Id = exerciseVo.rowId
        return vo
    }

    /**
     * Returns a copy; the original keeps its IsRest value and list.
     */
    fun toRestDay(): DayExerciseInfoVo {
        val vo = this.clone() as DayExerciseInfoVo
        vo.exerciseList = null
        vo.IsRest = true
        return vo
    }

    /**
     * Changes this instance in place, unlike toRestDay.
     */
    fun markRest() {
        this.IsRest = true
    }

    public override fun clone(): Any {
        return super.clone() as DayExerciseInfoVo
    }

    /**
     * A rest day counts as having an exercise. A MovementValue of null, "" or "0" counts as none.
     */
    fun hasExercise(): Boolean {
        return IsRest || (!MovementValue.isNullOrEmpty() && MovementValue != "0")
    }

    /**
     * A positive ExerciseCount wins. Otherwise the list size is used, and 0 when the list is null.
     */
    fun getTotalExerciseCount(): Int {
        return if (ExerciseCount > 0) ExerciseCount else (exerciseList?.size ?: 0)
    }

}
