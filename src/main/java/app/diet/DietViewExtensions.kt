package app.diet

import android.app.Activity
import android.view.View
import app.base.BaseFragment

/** The view with the given id in the activity's layout (null when there is none). */
fun Activity.findCachedViewById(id: Int): View? = findViewById(id)

/** Opens the screen clazz. */
fun BaseFragment.openActivity(clazz: Class<*>) = openScreen(clazz)
