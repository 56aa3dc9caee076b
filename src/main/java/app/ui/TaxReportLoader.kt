/*
 * Builds tax report rows for a TaxReportActivity on the IO dispatcher through TaxRowsBuilder; load
 * suspends until that finishes.
 */
package app.ui

import com.obdazo.ims.features.user.TaxReportActivity

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.obdazo.ims.model.TaxReportVo

class TaxReportLoader(
    private val items: ArrayList<*>,
    private val activity: TaxReportActivity,
    private val includeTax: Boolean
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // The cast is unchecked, and the elements are expected to be TaxReportVo.
            TaxRowsBuilder(items as ArrayList<TaxReportVo>, activity, includeTax).invoke(this)
        }
    }
}
