/*
 * Handles a click on a user row through the adapter's AdapterCallback. With kind 0 the user goes
 * to the bottom sheet's UserSelectionHandler and the sheet closes. Any other kind opens a screen
 * from TxUserListActivity with the user as its parcel.
 */
package app.ui

import android.view.View
import app.adapters.AdapterCallback
import com.obdazo.ims.features.user.TxUserLineItemActivity
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo

class UserItemClickListener2(
	val owner: UserListAdapter2,
	val item: UserVo,
	position: Int,
	val action: Int,
) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> {
				with(owner.callback as AdapterCallback) {
					// Both actions behave the same for kind 0. They differ only in which screen
					// opens otherwise: line items for action 0, the profile for any other action.
					when (kind) {
						0 -> {
							((target as SelectionBottomSheet).extra as UserSelectionHandler?)?.applyUser(
								item
							)
							(target as SelectionBottomSheet).dismiss()
						}

						else -> {
							(target as TxUserListActivity).openScreenWithParcel(
								TxUserLineItemActivity::class.java,
								item
							)
						}
					}
				}
			}

			else -> {
				with(owner.callback as AdapterCallback) {
					when (kind) {
						0 -> {
							((target as SelectionBottomSheet).extra as UserSelectionHandler?)?.applyUser(
								item
							)
							(target as SelectionBottomSheet).dismiss()
						}

						else -> {
							(target as TxUserListActivity).openScreenWithParcel(
								UserProfileActivity::class.java,
								item
							)
						}
					}
				}
			}
		}
	}
}
