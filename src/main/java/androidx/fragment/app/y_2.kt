package androidx.fragment.app

/** The R8 name of FragmentActivity. */
typealias y_2 = FragmentActivity
