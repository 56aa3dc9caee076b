package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.manager.RequestManagerRetriever

/** Glide's entry point under its R8 name: [c] gives the retriever of request managers. */
object b_2 {
    @JvmStatic
    fun c(context: Context): RequestManagerRetriever = Glide.get(context).requestManagerRetriever
}
