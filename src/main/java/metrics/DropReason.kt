package metrics

/** Why an event was dropped instead of uploaded. */
enum class DropReason {
    INVALID_PAYLOD,
}
