/*
 * Handles the server reply for a batch of uploaded AnrReports: if the response has no error and
 * its JSON holds success true, each report's file is passed to c_2.n.
 */
package app.anr

import app.network.NetworkResponse
import app.network.ResponseCallback
import app.report.AnrReport
import com.bumptech.glide.c_2
import org.json.JSONException

class ReportUploadCallback(val type: Int, val validReports: List<AnrReport>) :
    ResponseCallback {
    override fun onResponse(response: NetworkResponse) {
        when (this.type) {
            // Both type branches run the same steps; a missing "success" key throws JSONException
            // before the loop, which is swallowed and leaves every file untouched.
            0 -> try {
                if (response.error == null) {
                    val json = response.json
                    // A null json or a false flag also leaves every file in place.
                    if (json?.getBoolean("success") == true) {
                        for (anrReport in validReports) {
                            c_2.n(anrReport.file)
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
            else -> try {
                if (response.error == null) {
                    val json = response.json
                    if (json?.getBoolean("success") == true) {
                        for (anrReport in validReports) {
                            c_2.n(anrReport.file)
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
        }
    }
}
