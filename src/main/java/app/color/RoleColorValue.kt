package app.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour value of the colour resource [colorRes]. */
fun Context.getRoleColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
