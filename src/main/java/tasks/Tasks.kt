package tasks

/** The task types of the copied messaging/remote-config code: the Play services Tasks API. */
typealias Task<T> = com.google.android.gms.tasks.Task<T>
typealias Continuation<T, R> = com.google.android.gms.tasks.Continuation<T, R>
typealias OnCompleteListener<T> = com.google.android.gms.tasks.OnCompleteListener<T>
