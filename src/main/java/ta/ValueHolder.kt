package ta

/** The parts a ConfigValues is built from; kind says which holder this is and is not read. */
class ValueHolder(val kind: Int) {
    var configs: Any? = null
    var fetchTime: Any? = null
    var entries: Any? = null
    var metadata: Any? = null
}
