/*
 * Marks the app's Glide module so annotation processing generates its Glide API.
 */
package com.obdazo.ims.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyAppGlideModule : AppGlideModule()
