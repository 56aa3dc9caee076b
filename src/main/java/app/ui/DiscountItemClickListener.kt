/*
 * Sends a click on a discount row to the adapter's DiscountOfferDialog callback: action 0 opens
 * the edit screen, and any other action asks to confirm deletion.
 */
package app.ui

import android.view.View
import com.obdazo.ims.model.DiscountVo

class DiscountItemClickListener(
	val owner: DiscountAndOrderAdapter,
	val item: DiscountVo,
	val position: Int,
	val action: Int,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> {
				(owner.callback as DiscountOfferDialog).openEditDiscountScreen(
					item,
					position
				)
			}

			else -> {
				(owner.callback as DiscountOfferDialog).showConfirmDeleteDialog(
					item,
					position
				)
			}
		}
	}
}
