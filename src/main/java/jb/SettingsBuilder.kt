package jb

/** The remote-config settings being built: how long fetched values stay fresh. */
class SettingsBuilder {
    var fetchTimeoutInSeconds: Long = 60
    var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
}
