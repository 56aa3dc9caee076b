package options

/** A settable option value. */
class OptionSet {
    private var value: Any? = null

    fun setValue(value: Any?) {
        this.value = value
    }
}
