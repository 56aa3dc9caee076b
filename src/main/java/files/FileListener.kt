package files

import java.io.File

/** Hears that a file is ready to be read. */
interface FileListener {
    fun onFileReady(file: File)
}
