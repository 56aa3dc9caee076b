package hd

/**
 * Keeps the LocaleHelper that reads the stored language.
 */
class LocaleHolder(val localeHelper: LocaleHelper) {


}
