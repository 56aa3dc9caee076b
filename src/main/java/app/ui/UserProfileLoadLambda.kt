/*
 * Turns off the profile screen's loading state via setLoading(false).
 */
package app.ui

import com.obdazo.ims.features.user.UserProfileActivity

fun UserProfileLoadLambda(activity: UserProfileActivity) {
    activity.setLoading(false)
}
