package k1

/** The master key the app's preference files are encrypted with: an AES-256 key under an alias. */
class MasterKey(val keyBytes: Any?, val alias: String)
