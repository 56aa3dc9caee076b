package app.ui2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate

/** The map object over a ready map [delegate] (a null delegate throws NullPointerException, as GoogleMap does). */
fun ExpenseClickCallback(delegate: IGoogleMapDelegate?): GoogleMap =
    GoogleMap(delegate ?: throw NullPointerException("null reference"))
