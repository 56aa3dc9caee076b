package app.screenshot

/** A measurement record read from a payload. */
class MeasurementRecord(val payload: ByteArray?)
