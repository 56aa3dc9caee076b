package app.workout

import android.app.Activity
import android.view.View

/** The view with the given id in the activity's layout (null when there is none). */
fun Activity.findCachedViewById(id: Int): View? = findViewById(id)
