package com.google.android.gms.internal.measurement

/** The master key the app's preference files are encrypted with: an AES-256 key under an alias. */
class j3_2(val keyBytes: Any?, val alias: String)
