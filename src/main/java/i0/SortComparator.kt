/*
 * Orders values of one kind, chosen by the integer type given at construction: byte arrays, crash
 * reports, report files by timestamp, task values, file names, exercise display positions or, for
 * any other type, day exercise entries by day. Each branch casts both arguments, so an instance
 * must only compare values of the kind its type expects, or a ClassCastException is thrown.
 */
package i0

import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.ExerciseVo

import i4.CrashReport

import m4.ReportFile

import w9.LoadWorkoutDetailTask

import z9.FileNames

import java.io.File
import java.util.Comparator

/**
 * comparators used for sorting
 */
class SortComparator(private val type: Int) : Comparator<Any> {

    override fun compare(item1 : Any, item2 : Any) : Int {
        // compare for arrays
        if (type == 0) {
            val firstArray = item1 as ByteArray
            val secondArray = item2 as ByteArray
            // Length decides first: a shorter array sorts before a longer one whatever its bytes.
            return if (firstArray.size == secondArray.size) {
                for (i in firstArray.indices) {
                    val first = firstArray[i]
                    val ptr = secondArray[i]
                    if (first != ptr) {
                        // Bytes are signed, so 0x01 against 0xFF gives 1 - (-1) = 2, which places
                        // the array holding 0xFF first.
                        return first.toInt() - ptr.toInt()
                    }
                }
                0
            } else {
                firstArray.size - secondArray.size
            }
        }
        // compare crash reports
        if (type == 1 || type == 2) {
            val info1 = item1 as CrashReport
            val info2 = item2 as CrashReport
            // Types 1 and 2 behave the same and leave the ordering to compareWith.
            return info1.compareWith(info2)
        }
        // compare by timestamp: reports without one first, then newest first
        if (type == 3) {
            val firstid = item1 as ReportFile
            val secondid = item2 as ReportFile
            val firstTimestamp = firstid.timestamp
            val secondTimestamp = secondid.timestamp
            return when {
                firstTimestamp == null -> if (secondTimestamp == null) 0 else -1
                secondTimestamp == null -> 1
                else -> secondTimestamp.compareTo(firstTimestamp)
            }
        }
        // compare for objects
        if (type == 4) {
            val object1 = item1 as LoadWorkoutDetailTask
            val object2 = item2 as LoadWorkoutDetailTask
            // Ascending order of each task's value().
            return object1.value().compareTo(object2.value())
        }
        // compare prefixes of file names
        if (type == 5) {
            val  queue = item1 as File
            val secondPath = item2 as File
            // Only the first FileNames.prefixLength characters count, so names sharing that prefix
            // compare equal; every name must be at least that long or substring throws.
            return queue.name.substring(0, FileNames.prefixLength).compareTo(
                secondPath.name.substring(0, FileNames.prefixLength)
            )
        }
        // file name comparison in reverse order
        if (type == 6) {
            val firstPath = item1 as File
            val file = item2 as File
            val firstName = firstPath.name
            val secondName = file.name
            // Swapping the operands gives descending name order.
            return secondName.compareTo(firstName)
        }
        // comparison of display positions
        if (type == 7) {
            val oo1 = item1 as ExerciseVo
            val oo2 = item2 as ExerciseVo
            // Ascending display position.
            return oo1.displayPosition.compareTo(oo2.displayPosition)
        }
        // default day comparison
        val od1 = item1 as DayExerciseInfoVo
        // Every type not matched above, including negative ones, falls through to this branch.
        val od2 = item2 as DayExerciseInfoVo
        return od1.day.compareTo(od2.day)
    }
}
