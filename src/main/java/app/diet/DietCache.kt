package app.diet

import app.session.EncryptedPrefs
import com.obdazo.ims.model.DietDataVo
import java.util.WeakHashMap

class DietCache(sharedPrefHelper: EncryptedPrefs) {
    /**
     * Weak keys let an entry disappear once nothing else references its key.
     */
    val categoryCache = WeakHashMap<String?, Any?>()
    val typeCache = WeakHashMap<String?, Any?>()
    val dataCache = WeakHashMap<String?, DietDataVo>()

    val categoryKey = "diet_cat"
    val typeKey = "diet_type"
    val itemKey = "diet_item"

    fun cacheDietData(dietDataVo: DietDataVo) {
        // A plan with the same token replaces the earlier entry. All null tokens share the map's
        // single null key.
        dataCache[dietDataVo.token] = dietDataVo
    }

    /** Stores the diet list last requested (null clears it). */
    fun setDataList(list: ArrayList<DietDataVo>?) {
        categoryCache[categoryKey] = list
    }

    /** The cached diet item list, or null when none is cached. */
    fun getFoodItemData(): List<*>? = categoryCache[itemKey] as? List<*>
    /** The cached diet plans by plan token (= [dataCache]). */
    val dietMap: WeakHashMap<String?, DietDataVo> get() = dataCache
}
