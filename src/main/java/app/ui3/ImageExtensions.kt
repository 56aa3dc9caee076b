package app.ui3

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.gymindia.partner.R

// ── Glide image loading ──────────────────────────────────────────────────────

/**
 * Loads [url] into this view. [placeholder] (0 for none) shows while loading and when the
 * url is null or fails; [isCircular] crops the image to a circle.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0, isCircular: Boolean = false) {
    var request = Glide.with(this).load(url)
    if (placeholder != 0) {
        request = request.placeholder(placeholder).error(placeholder).fallback(placeholder)
    }
    if (isCircular) {
        request = request.circleCrop()
    }
    request.into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int = 0, isCircular: Boolean = false) =
    view.loadImage(url, placeholder, isCircular)

fun ImageView.load(url: String?, @DrawableRes placeholder: Int = 0, isCircular: Boolean = false) =
    loadImage(url, placeholder, isCircular)

fun ImageView.loadImageWithPlaceholder(url: String?, @DrawableRes placeholder: Int, isCircular: Boolean = false) =
    loadImage(url, placeholder, isCircular)

@JvmName("loadImageWithPlaceholderInto")
fun loadImageWithPlaceholder(view: ImageView, url: String?, @DrawableRes placeholder: Int, isCircular: Boolean = false) =
    view.loadImage(url, placeholder, isCircular)

/** A person's picture: circular, with the avatar drawable while loading or when missing. */
fun ImageView.loadAvatar(url: String?) = loadImage(url, R.drawable.avatar, true)

@JvmName("loadAvatarInto")
fun loadAvatar(view: ImageView, url: String?) = view.loadAvatar(url)

fun ImageView.loadProfile(url: String?) = loadAvatar(url)

/** A picture just picked or uploaded (a local uri string), shown like an avatar. */
fun ImageView.loadZoomableIcImage(url: String?) = loadAvatar(url)

// ── Image addresses on the file server ───────────────────────────────────────

const val FILE_SERVER_URL = "https://datacenter.example/DataContainer/"

/** A null or empty file name gives a null url rather than the bare folder path. */
private fun fileUrl(folder: String, fileName: String?): String? =
    if (fileName.isNullOrEmpty()) null else FILE_SERVER_URL + folder + fileName

fun profileUrl(fileName: String?): String? = fileUrl("partner/ClientProfile/", fileName)

@JvmName("profileUrlOf")
fun String?.profileUrl(): String? = profileUrl(this)

fun exercisePlanUrl(fileName: String?): String? = fileUrl("partner/ExercisePlan/", fileName)

@JvmName("exercisePlanUrlOf")
fun String?.exercisePlanUrl(): String? = exercisePlanUrl(this)

fun dietPlanUrl(fileName: String?): String? = fileUrl("partner/DietPlan/", fileName)

fun gymLogoUrl(fileName: String?): String? = fileUrl("club/GymLogo/", fileName)
