package app.measurement

/** A source of a measurement payload (the bytes a measurement record is read from). */
class MeasurementSource(val payload: ByteArray?)
