package com.obdazo.ims.features.workout

/** Keys shared by the workout screens. */
object Constants {
    /** Token of the pseudo exercise whose info sheet explains the exercise list. */
    const val KEY_HELP = "help"
}
