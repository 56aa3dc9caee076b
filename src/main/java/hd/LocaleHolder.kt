package hd

/**
 * Keeps a LocaleHelper but exposes no members of its own.
 */
class LocaleHolder(private val localeHelper: LocaleHelper) {


}
