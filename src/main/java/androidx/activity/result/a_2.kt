package androidx.activity.result

/** The R8 name of ActivityResult (resultCode as `a`, data as `b`: see app.components.ActivityResultNames). */
typealias a_2 = ActivityResult
