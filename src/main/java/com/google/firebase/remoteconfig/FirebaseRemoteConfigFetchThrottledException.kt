package com.google.firebase.remoteconfig

/** A remote-config fetch refused because fetches are throttled until [throttleEndTimeMillis]. */
class FirebaseRemoteConfigFetchThrottledException(val throttleEndTimeMillis: Long) :
    Exception("Fetch throttled until $throttleEndTimeMillis")
