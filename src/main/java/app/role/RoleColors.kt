package app.role

import androidx.annotation.ColorRes
import com.gymindia.partner.R

/** The colour resource a section (role, category) is drawn in. */
class RoleColor(@ColorRes val colorRes: Int)

private val palette = intArrayOf(R.color.colorPrimary, R.color.colorAccent, R.color.colorGreen, R.color.blue_grey)

/** A fixed colour per name: the same name always gets the same colour; null gets the first. */
fun String?.getRoleColorId(): RoleColor =
    RoleColor(palette[((this?.hashCode() ?: 0) and Int.MAX_VALUE) % palette.size])
