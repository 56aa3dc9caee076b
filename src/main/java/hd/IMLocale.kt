/*
 * Pairs a locale code with the string resource id of its display name.
 */
package hd

data class IMLocale(val code: String, val displayNameResId: Int)
