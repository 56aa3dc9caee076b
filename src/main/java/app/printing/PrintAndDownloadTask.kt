/*
 * Runs one of two background jobs. The first downloads a URL into a file and hands the file to a
 * callback. The second prints a job's texts on an ESC/POS Bluetooth printer while a progress
 * dialog tracks the steps. The secondary constructor that is used sets the mode, and the three
 * shared fields change meaning with it. In download mode, contents holds the URL string and
 * targets holds the destination File. In print mode, targets holds a WeakReference to the Activity
 * and contents later holds the ProgressDialog. Calls run in this order: onPreExecute,
 * doInBackground, onProgressUpdate for each step published by print, then onPostExecute.
 */
package app.printing

import util.FieldValidator
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.EscPosCharsetEncoding
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import invoiceprint.PrintJob
import invoiceprint.PrintResult
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.net.URLConnection

/**
 * AsyncTask to perform network and printing access task on 2 different modes.
 * The 1st mode is download and save a file from network; the callback receives the saved file.
 * The 2nd mode is for printing.
 */
class PrintAndDownloadTask private constructor(
        mode: Int,
        contents: Any?,
        targets: Any?,
        callback: DietItemAdapter?
) : AsyncTask<Any, Any, Any>()  {

    /**
     * Only download mode has a named constant. Print mode uses the literal 1, and doInBackground
     * and onPostExecute treat every mode except 0 as printing.
     */
    companion object {
        const val MODE_DOWNLOAD = 0
    }

    /**
     * These defaults are set before the init block at the end of the class runs, so the
     * constructor arguments copied there are the values that stay.
     */
    private var mode: Int = 0
    private var contents: Any? = null
    private var targets: Any? = null
    private var callback: DietItemAdapter? = null

    /**
     * Download mode keeps the URL in contents, the file in targets and the listener in callback.
     */
    constructor(uriStr: String, destFile: File, onSuccess : DietItemAdapter)
            : this(MODE_DOWNLOAD, uriStr, destFile, onSuccess) {}

    /**
     * Print mode holds the Activity only weakly, and contents starts as null so that
     * showProgressDialog creates the dialog.
     */
    constructor(activity: Activity) : this(1, null, WeakReference(activity), null) {}

    override fun onPreExecute() {
        when (mode) {
            1 -> showProgressDialog()
            else -> super.onPreExecute()
        }
    }


    /**
     * A failed download (false) calls nothing. In print mode the result is a PrintResult, which
     * showResult reports.
     */
    override fun onPostExecute(result: Any?) {
        when (mode) {
            MODE_DOWNLOAD -> if (result as Boolean)
                callback!!.onDownloaded(targets as File?)
            else -> showResult(result)
        }
    }

    override fun onProgressUpdate(vararg values: Any?) {
        when (mode) {
            1 -> updateProgressMessage(values)
            else -> super.onProgressUpdate(*values)
        }
    }

    /**
     * filterIsInstance drops any execute() arguments of the wrong type. In print mode, if no
     * PrintJob was passed, print gets an empty array and returns code 2.
     */
    protected override fun doInBackground(vararg params: Any?): Any {
        return when (mode) {
            MODE_DOWNLOAD -> download(params.filterIsInstance<String>().toTypedArray())
            else -> print(params.filterIsInstance<PrintJob>().toTypedArray())
        }
    }

    /**
     * Downloads the file at the URL held in [contents] and writes it to the file held in [targets].
     * @return true on success, false on any error
     */
    private fun download(uris: Array<String>): Boolean {
        var done = true
        try {
            // The address is read from contents rather than from the method's parameter.
            val uri: URL = URL(contents as String?)
            val con = uri.openConnection() as URLConnection
            // This is -1 when the server sends no length. The body is read through openStream,
            // which opens its own connection.
            val contentLength = con.contentLength
            val stream = uri.openStream()
            val reader = DataInputStream(stream)
            // If the file cannot be opened, the input stream is closed here, because the finally
            // below has not been entered yet. The outer catch then turns the error into false.
            val output = try { FileOutputStream(targets as File?) } catch (e: Exception) { reader.close(); throw e }
            val writer = DataOutputStream(output)
            val buffer = ByteArray(8192)
            var total = 0L
            try {
                // With a known length, each read is capped at the bytes still missing. For
                // example, with 20000 bytes the reads ask for 8192, 8192, then min(8192, 3616) =
                // 3616. With an unknown length, reading goes on until read returns -1.
                while (contentLength < 0 || total < contentLength) {
                    val max = if (contentLength < 0) buffer.size
                    else minOf(buffer.size.toLong(), contentLength - total).toInt()
                    val n = reader.read(buffer, 0, max)
                    if (n < 0) break
                    writer.write(buffer, 0, n)
                    total += n
                }
                writer.flush()
            } finally {
                reader.close()
                writer.close()
            }
            // The stream ended early, for example after 15000 of 20000 bytes. The result is false,
            // and the bytes already written stay in the file.
            if (contentLength >= 0 && total < contentLength) {
                done = false
            }
        } catch (e: Exception) {
            done = false
        }
        return done
    }

    /**
     * Connects the printer of the first job (or the first Bluetooth printer that accepts a
     * connection) and prints the job's texts.
     * Result codes: 1 printed, 2 no printer, 3 broken connection, 4 invalid text,
     * 5 bad encoding, 6 invalid barcode.
     */
    private fun print(args: Array<PrintJob>): PrintResult {
        // With no job there is nothing to print, so the caller gets code 2 and a null job.
        if (args.size == 0) {
            return PrintResult(null, 2)
        }
        var job = args[0]
        var connection = job.connection
        // Each published step is turned into a dialog message by updateProgressMessage on the UI
        // thread.
        publishProgress(1)
        // With no connection on the job, paired printers are tried in list order. The first one
        // whose connect() succeeds is used, and failed ones are only logged.
        if (connection == null) {
            val finder = BluetoothPrintersConnections()
            val candidates = finder.list
            var cntnt: BluetoothConnection? = null
            if (candidates != null) {
                if (candidates.isNotEmpty()) {
                    for (c in candidates) {
                        try {
                            c.connect()
                            cntnt = c
                            break
                        } catch (e: EscPosConnectionException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
            // The job is rebuilt because only the constructor takes the connection. Its texts are
            // copied over, and the connection stays null if no printer connected.
            args[0] = PrintJob(cntnt, job.dpi, job.widthMM, job.charsPerLine)
            args[0].texts = job.texts
        } else {
            // A failed connect is only logged, and printing is still attempted on the given
            // connection.
            try {
                (connection as BluetoothConnection).connect()
            } catch (e: EscPosConnectionException) {
                e.printStackTrace()
            }
        }
        if (args.size == 0) {
            return PrintResult(null, 2)
        }
        publishProgress(2)
        job = args[0]
        var printer: EscPosPrinter
        try {
            // A null connection at this point means no printer was found, so the result is code 2.
            connection = job.connection ?: return PrintResult(null, 2)
            // Texts are encoded with windows-1252, and 16 is passed to the library as the matching
            // charset id.
            val character: EscPosCharsetEncoding = EscPosCharsetEncoding("windows-1252", 16)
            printer = EscPosPrinter(connection, job.dpi, job.widthMM, job.charsPerLine, character)
            publishProgress(3)
            // Texts print in order with a 500 ms pause after each, so three texts add about 1.5 s.
            for (txt in job.texts) {
                printer.printFormattedText(txt)
                Thread.sleep(500)
            }
            publishProgress(4)
        } catch (ea: EscPosConnectionException) {
            ea.printStackTrace()
            // Each library exception maps to its own result code. The finally block still
            // disconnects before the code is returned.
            return PrintResult(job, 3)
        } catch (eb: EscPosParserException) {
            eb.printStackTrace()
            return PrintResult(job, 4)
        } catch (ec: EscPosEncodingException) {
            ec.printStackTrace()
            return PrintResult(job, 5)
        } catch (ed: EscPosBarcodeException) {
            ed.printStackTrace()
            return PrintResult(job, 6)
        } catch (ee: InterruptedException) {
            ee.printStackTrace()
        } finally {
            // The printer is let go after every job, printed or failed, so the next job can connect.
            connection?.disconnect()
        }
        return PrintResult(job, 1)
    }

    /**
     * The progress dialog is closed for every result, and contents is cleared so that a later
     * showProgressDialog builds a new one.
     */
    private fun showResult(result: Any?) {
        val report = result as PrintResult?
        (contents as ProgressDialog).dismiss()
        contents = null
        // If the Activity has been collected, no result dialog is shown.
        val cntnt: Context? = (targets as WeakReference<Activity>).get()
        if (cntnt != null) {
            // Only codes 1 to 6 have a dialog, and any other code shows nothing.
            when (report!!.code) {
                1 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("Success")
                            .setMessage("Congratulation ! The Invoice is printed !")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
                2 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("No printer")
                            .setMessage("The application can't find any printer connected. Please make sure printer should be paired with Bluetooth.")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
                3 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("Broken connection")
                            .setMessage("Unable to connect the printer. Please make sure power is connected to printer.")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
                4 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("Invalid formatted text")
                            .setMessage("It seems to be an invalid syntax problem.")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
                5 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("Bad selected encoding")
                            .setMessage("The selected encoding character returning an error.")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
                6 ->
                    AlertDialog.Builder(cntnt)
                            .setTitle("Invalid barcode")
                            .setMessage("Data send to be converted to barcode or QR code seems to be invalid.")
                            .setPositiveButton("Dismiss",
                                    DialogInterface.OnClickListener { _, _ -> })
                            .show()
            }
            // This is reached only while the Activity is still alive, after the result dialog.
            FieldValidator.validate(callback)
        }
    }

    /**
     * The dialog is created once per task. When the Activity is already gone, no dialog is made.
     */
    private fun showProgressDialog() {
        if (contents == null) {
            val cntxt = (targets as WeakReference<Activity>).get() ?: return
            contents = ProgressDialog(cntxt)
            (contents as ProgressDialog).setTitle("Printing in progress...")
            (contents as ProgressDialog).setMessage("...")
            (contents as ProgressDialog).setCancelable(false)
            (contents as ProgressDialog).show()
        }
    }

    /**
     * The value is the step number passed to publishProgress in print, and a number other than 1
     * to 4 leaves the message as it is.
     */
    private fun updateProgressMessage(submode: Array<out Any?>) {
        when (submode[0]) {
            1 -> (contents as ProgressDialog).setMessage("Connecting printer...")
            2 -> (contents as ProgressDialog).setMessage("Printer is connected...")
            3 -> (contents as ProgressDialog).setMessage("Printer is printing...")
            4 -> (contents as ProgressDialog).setMessage("Printer has finished...")
        }
    }

    /**
     * This block comes after the field declarations, so the constructor values overwrite the
     * defaults. If it were placed above them, the defaults would win.
     */
    init {
        this.mode = mode
        this.contents = contents
        this.targets = targets
        this.callback = callback
    }


}
