package app.session

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.diet.InfoFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gymindia.partner.R
import com.obdazo.ims.model.HelpVo
import common.AppContextHolder

/**
 * The app's help entries, read once from the bundled asset [ASSET_NAME] (a JSON list of HelpVo)
 * and kept by key. A topic is shown in an InfoFragment sheet.
 */
object HelpCache {
    const val ASSET_NAME = "help.json"

    val dataMap = LinkedHashMap<String, HelpVo>()

    /** Fills [dataMap] on first use; a missing or unreadable asset leaves it empty. */
    @Synchronized
    fun loadHelp() {
        if (dataMap.isNotEmpty()) return
        val context = AppContextHolder.get() ?: return
        val list: List<HelpVo>? = try {
            context.assets.open(ASSET_NAME).bufferedReader().use { reader ->
                Gson().fromJson<List<HelpVo>>(reader, object : TypeToken<List<HelpVo>>() {}.type)
            }
        } catch (e: Exception) {
            null
        }
        list?.forEach { vo -> vo.key?.let { dataMap[it] = vo } }
    }

    /** Shows the entry whose key is [help]. */
    fun showHelp(activity: FragmentActivity, help: String) {
        loadHelp()
        val vo = dataMap[help] ?: dataMap.values.firstOrNull { it.key.equals(help, ignoreCase = true) }
        show(activity, listOfNotNull(vo))
    }

    /** Shows every entry of [category], in their sn order. */
    fun showHelpCategory(activity: FragmentActivity, category: String) {
        loadHelp()
        show(activity, dataMap.values.filter { it.category == category }.sortedBy { it.sn })
    }

    private fun show(activity: FragmentActivity, items: List<HelpVo>) {
        if (items.isEmpty()) {
            Toast.makeText(activity, R.string.help_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        InfoFragment(items).show(activity.supportFragmentManager, "help")
    }
}
