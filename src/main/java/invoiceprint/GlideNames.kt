package invoiceprint

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.request.FutureTarget

// Glide calls under their R8 names, as PrintClickListener makes them.

/** The request manager of [activity] (RequestManagerRetriever.get). */
fun RequestManagerRetriever.e(activity: Activity): RequestManager =
    if (activity is FragmentActivity) get(activity) else get(activity.applicationContext)

/** Loads as a Bitmap (asBitmap). */
fun RequestManager.m(): RequestBuilder<Bitmap> = asBitmap()

/** The image address to load (load). */
fun RequestBuilder<Bitmap>.M(url: String?): RequestBuilder<Bitmap> = load(url)

/** Starts the load; get() on the result waits for the bitmap (submit). */
fun RequestBuilder<Bitmap>.P(): FutureTarget<Bitmap> = submit()
