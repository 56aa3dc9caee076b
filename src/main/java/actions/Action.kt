package actions

/** A deferred step of a screen, run once by whoever holds it. */
interface Action : Runnable
