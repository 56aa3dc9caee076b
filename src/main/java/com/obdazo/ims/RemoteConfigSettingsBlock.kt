package com.obdazo.ims

import jb.SettingsBuilder

/** The app's remote-config settings block: values are fetched at most once an hour. */
class RemoteConfigSettingsBlock private constructor() : (SettingsBuilder) -> Unit {
    override fun invoke(builder: SettingsBuilder) {
        builder.minimumFetchIntervalInSeconds = 3600
    }

    companion object {
        @JvmField
        val d = RemoteConfigSettingsBlock()
    }
}
