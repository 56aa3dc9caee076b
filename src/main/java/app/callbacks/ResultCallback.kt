package app.callbacks

/** Marks an observer of a request's result on a verification screen. */
interface ResultCallback
