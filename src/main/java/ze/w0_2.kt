package ze

/** The R8 name of the coroutine Job (its cancel(cause) as `d`: see app.components.ActivityResultNames). */
typealias w0_2 = kotlinx.coroutines.Job
