package com.google.android.gms.internal.measurement

/** A measurement record read from a payload (R8 name). */
class q4_2(val payload: ByteArray?)
