package com.google.protobuf;

import android.content.Context;

/** The application context module: the context every app-wide object is created with. */
public final class k_2 {
    public final Context context;

    public k_2(Context context) {
        this.context = context;
    }
}
