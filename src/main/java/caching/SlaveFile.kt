package caching

import java.io.File

/** Where a cached file comes from. */
class FileSource

/** A cached copy of a file: [onReady] runs once [source] and [file] are set. */
class SlaveFile {
    var source: FileSource? = null
    var file: File? = null
    var onReady: Runnable? = null
}
