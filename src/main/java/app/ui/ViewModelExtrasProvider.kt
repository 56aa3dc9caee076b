/*
 * Supplies view-model creation extras as a no-argument function, taking them from the owning
 * ComponentActivity.
 */
package app.ui

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ViewModelExtrasProvider(
	val owner: ComponentActivity,
	val action: Int,
) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? {
		// Every branch returns owner.defaultViewModelCreationExtras, so each action value,
		// including those outside 0 to 15, gets the same extras.
		when (action) {
			0 -> return owner.defaultViewModelCreationExtras
			1 -> return owner.defaultViewModelCreationExtras
			2 -> return owner.defaultViewModelCreationExtras
			3 -> return owner.defaultViewModelCreationExtras
			4 -> return owner.defaultViewModelCreationExtras
			5 -> return owner.defaultViewModelCreationExtras
			6 -> return owner.defaultViewModelCreationExtras
			7 -> return owner.defaultViewModelCreationExtras
			8 -> return owner.defaultViewModelCreationExtras
			9 -> return owner.defaultViewModelCreationExtras
			10 -> return owner.defaultViewModelCreationExtras
			11 -> return owner.defaultViewModelCreationExtras
			12 -> return owner.defaultViewModelCreationExtras
			13 -> return owner.defaultViewModelCreationExtras
			14 -> return owner.defaultViewModelCreationExtras
			15 -> return owner.defaultViewModelCreationExtras
			else -> return owner.defaultViewModelCreationExtras
		}
	}
}
