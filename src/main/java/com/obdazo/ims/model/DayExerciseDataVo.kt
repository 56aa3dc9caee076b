/*
 * MParcelable type with no fields or members of its own.
 */
package com.obdazo.ims.model

class DayExerciseDataVo : MParcelable
