/*
 * Bundles several callbacks into one class whose behaviour is selected by the integer type given
 * at construction, with each overridden method branching on that type. apply reads SQLite cursors
 * or a database holding transport contexts and events, setCrashReportingEnabled sends stored error
 * reports or starts periodic ANR checks, and parse turns JsonReader objects into stack frames,
 * file contents, lists or module info. Instances create other instances, as the type 4 query hands
 * its cursor to a type 8 instance. The type must suit the method being called, because a type a
 * method does not list falls through to that method's default branch.
 */
package i4

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader

import com.bumptech.glide.c_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

import dg.TransportEventBuilder

import e8.JsonParser

import app.components.ComponentRegistrar2

import app.ui2.ComponentProvider
import app.ui2.ReportFileFilter

import h5.ErrorListener

import ib.ConsentListener

import app.anr.AnrDetector
import app.anr.AnrReporter

import k5.TransportContextFactory

import m4.ReportFile

import na.EventListener
import na.EventData

import p9.SettingsListener

import q5.DatabaseFunction
import q5.SQLiteEventStore

import r3.ReportCallback
import r3.ReportPolicy

import rf.AuthState

import t5.PriorityConverter

import ta.ModuleInfoBuilder

import w9.FileContents
import w9.TextCharsets

import x9.ModelParser
import x9.ModelParsers

import i0.SortComparator

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * functional interfaces to handle crash reporting and analytics
 */
class CrashReporter(private val type: Int) : ComponentProvider, ErrorListener, DatabaseFunction, JsonParser,
    ConsentListener, SettingsListener, EventListener, ModelParser {

    /**
     * returns the components declared by the registrar
     */
    override fun getComponents(registrar: ComponentRegistrar?): MutableList<Component<*>> {
        // The registrar must not be null; a null argument throws NullPointerException from the !!
        // operator.
        return registrar!!.getComponents()
    }

    override fun onFailure(error: Exception) {
    }

    /**
     * applies operations to databases and cursors
     */
    override fun apply(arg: Any?): Any? {
        // The type decides what arg must be: a Cursor for most branches, a SQLiteDatabase for 4, a
        // Throwable for 5 and 7.
        when (type) {
            // Type 9 reports whether the cursor has any rows, using its count instead of moving
            // it.
            9 -> return (arg as Cursor).count > 0
            11 -> {
                // concatenate the blobs of all rows into one array
                val cursor = arg as Cursor
                val chunks = ArrayList<ByteArray>()
                var totalSize = 0
                // Reads column 0 of every remaining row; a cursor with no rows yields an empty
                // array.
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    chunks.add(blob)
                    totalSize += blob.size
                }
                // Blobs are gathered first so the total size is known before one allocation;
                // chunks of 3 and 5 bytes give an 8-byte array with the second chunk copied at
                // offset 3.
                val bytes = ByteArray(totalSize)
                var offset = 0
                for (i in 0 until chunks.size) {
                    val chunk = chunks[i]
                    System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                    offset += chunk.size
                }
                return bytes
            }
            // Type 10 advances the cursor and reports whether a row was there.
            10 -> return ((arg as Cursor).moveToNext())
            // Type 8 builds one transport context per row from columns 1 to 3, which hold the
            // backend name, the priority number and the Base64 extras; column 0 is not read.
            8 -> {
                val cursor = arg as Cursor
                val contexts = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = TransportContextFactory.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityConverter.fromValue(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // A null extras column leaves value null; otherwise the text is Base64-decoded
                    // into bytes.
                    builder.value = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                    contexts.add(builder.buildContext())
                }
                return contexts
            }
            // Types 7 and 5 never return; each wraps arg as the cause of a
            // SynchronizationException carrying a lock or database-open timeout message.
            7 -> throw SynchronizationException("Timed out while trying to acquire the lock.", arg as Throwable)
            6 -> {
                val cursor = arg as Cursor
                // An empty cursor reads as zero.
                var result = 0L
                if (cursor.moveToNext()) {
                    result = cursor.getLong(0)
                }
                return result
            }
            5 -> throw SynchronizationException("Timed out while trying to open db.", arg as Throwable)
            // Type 4 selects each transport context that has at least one event, with distinct
            // removing the duplicates the join would produce, and hands the cursor to a type 8
            // instance to build the contexts.
            4 -> {
                val database = arg as SQLiteDatabase
                return SQLiteEventStore.tryWithCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    CrashReporter(8)
                ) as List<*>
            }
        }
        // Every other type returns column 0 of the next row as a Long, or null when no row
        // remains.
        val cursor = arg as Cursor
        return if (cursor.moveToNext()) cursor.getLong(0) else null
    };

    /**
     * sends the stored error reports or starts ANR detection once enabled
     */
    override fun setCrashReportingEnabled(enabled: Boolean) {
        // Type 0 handles stored error reports and every other type starts ANR reporting; in both
        // cases false does nothing.
        when (type) {
            0 -> {
                if (enabled) {
                    // Reports go out only when the policy allows it and the auth state is not
                    // restricted.
                    if (ReportPolicy.isEnabled() && !AuthState.isRestricted()) {
                        val reportsDirectory =
                            c_2.q()
                        // A null directory is treated as holding no files.
                        val reportFiles = if (reportsDirectory == null) arrayOf<File>() else reportsDirectory.listFiles(ReportFileFilter(4))
                        // Files lacking content or a timestamp are dropped before sorting.
                        val reports = reportFiles.mapNotNull { it -> ReportFile(it).let {if (it.content != null && it.timestamp != null) it else null } } as java.util.ArrayList<ReportFile>
                        // After the filter every timestamp is non-null, so type 3 ordering is
                        // plain newest first and the 1000 kept below are the most recent.
                        reports.sortWith(SortComparator(3))
                        val jsonArray = org.json.JSONArray()
                        reports.take(1000).forEach { jsonArray.put(it) }
                        // The callback receives the whole sorted list, while the array holds at
                        // most 1000 entries.
                        c_2.E("error_reports", jsonArray, ReportCallback(reports, 4))
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Locking on the AnrReporter class and flipping the sending flag with
                    // getAndSet lets only the first enabling call get through; later calls see
                    // true and skip.
                    synchronized(AnrReporter::class.java) {
                        if (!AnrReporter.sending.getAndSet(true)) {
                            if (ReportPolicy.isEnabled()) {
                                // Stored ANR reports are sent only when the policy is enabled, but
                                // the detector is scheduled either way.
                                AnrReporter.sendStoredReports()
                            }
                            // Runs the report queue at once, then again 500 milliseconds after
                            // each run ends.
                            AnrDetector.scheduler.scheduleWithFixedDelay(AnrDetector.reportQueue, 0L, 500L, TimeUnit.MILLISECONDS)
                        }
                    }
                }
            }
        }

    }

    override fun onEvent(event: EventData?) {

    }

    override fun parse(input: JsonReader): Any? {
        // Types 28, 25 and the default read one JSON object key by key and skip unknown keys; 24,
        // 26 and 27 delegate to ModelParsers.
        when (type) {
            // Type 28 fills a frame builder from the frames, name and importance keys.
            28 -> {
                val task = TransportEventBuilder(29)

                // Parsing JSON data
                input.beginObject()
                while (input.hasNext()) {
                    val key1 = input.nextName()
                    when (key1) {
                        "frames" -> {
                            task.frames = ModelParsers.parseMap(input, ComponentRegistrar2(0))
                        }
                        "name" -> {
                            // Parse the name as a String
                            val nameValue = input.nextString() ?: throw NullPointerException("Null name")
                            task.name = nameValue
                        }
                        "importance" -> {
                            // Parse importance as an Int
                            task.value = input.nextInt()
                        }
                        else -> {
                            // Skip unexpected names
                            input.skipValue()
                        }
                    }
                }
                input.endObject()

                // Keys absent from the JSON leave the matching builder fields untouched.
                return task.buildStackFrames()

            }

            // Types 27 and 26 read lists the same way.
            27 -> return ModelParsers.parseList(input)
            26 -> return ModelParsers.parseList(input)
            25 -> {
                // Start object parsing
                var filename: String? = null
                var contents: ByteArray? = null

                // Begin object
                input.beginObject()

                while (input.hasNext()) {
                    val key = input.nextName()
                    when (key) {
                        "filename" -> {
                            val filenameValue = input.nextString() ?: throw NullPointerException("Null filename")
                            filename = filenameValue
                        }
                        "contents" -> {
                            // Parse Base64 encoded contents into a ByteArray
                            val base64Contents = Base64.decode(input.nextString(), Base64.NO_WRAP)
                                ?: throw NullPointerException("Null contents")
                            contents = base64Contents
                        }
                        else -> {
                            // Skip unexpected fields
                            input.skipValue()
                        }
                    }
                }

                // End object
                input.endObject()

                // Validate required fields and throw exceptions if missing
                val missingFields = mutableListOf<String>()
                // An object with only a filename fails with "Missing required properties:
                // contents"; with neither, the message lists "filename contents".
                if (filename == null) missingFields.add("filename")
                if (contents == null) missingFields.add("contents")

                if (missingFields.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties: ${missingFields.joinToString(" ")}")
                }
                // Both values are non-null here, since the check above throws otherwise.
                return FileContents(filename!!,contents!! )

            }

            // Type 24 reads a nested structure through ModelParsers.
            24 -> return ModelParsers.parseNested(input)
            else -> {
                // Any type not matched above, for example 0, builds module info from the name,
                // size, uuid and baseAddress keys.
                val builder = ModuleInfoBuilder(18)

                // Parse JSON data
                input.beginObject()
                while (input.hasNext()) {
                    val key2 = input.nextName()
                    when (key2) {
                        "name" -> {
                            // Parse the name as a String
                            val nameValue = input.nextString() ?: throw NullPointerException("Null name")
                            builder.name = nameValue
                        }
                        "size" -> {
                            // Parse the size as a long
                            builder.size = input.nextLong()
                        }
                        "uuid" -> {
                            // Parse the uuid as a String (base64 decoded)
                            val base64Uuid = Base64.decode(input.nextString(),Base64.NO_WRAP)
                            // The decoded bytes are read back as UTF-8 text, so uuid is stored as
                            // a string.
                            builder.uuid = String(base64Uuid, TextCharsets.utf8)
                        }
                        "baseAddress" -> {
                            // Parse the baseAddress as a long
                            builder.baseAddress = input.nextLong()
                        }
                        else -> {
                            // Skip unexpected names
                            input.skipValue()
                        }
                    }
                }
                input.endObject()

                // Keys absent from the JSON leave the builder fields untouched before build.
                return builder.build()

            }

        }

    }
}
