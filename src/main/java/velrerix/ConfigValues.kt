package velrerix

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/** One set of remote-config values, with when it was fetched. */
class ConfigValues(configs: JSONObject?, fetchTime: Date?, entries: JSONArray?, metadata: JSONObject?) {
    val configs: JSONObject = configs ?: JSONObject()
    val fetchTime: Date = fetchTime ?: defaultFetchTime
    val entries: JSONArray = entries ?: JSONArray()
    val metadata: JSONObject = metadata ?: JSONObject()

    companion object {
        /** Values that were never fetched (the bundled defaults) carry this time. */
        val defaultFetchTime = Date(0L)
    }
}
