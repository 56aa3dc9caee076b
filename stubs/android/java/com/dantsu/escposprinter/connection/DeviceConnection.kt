/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's DeviceConnection (not served here): bytes
 * written are buffered until send() hands them to the device.
 */
package com.dantsu.escposprinter.connection

import java.io.ByteArrayOutputStream

abstract class DeviceConnection {
    protected val data = ByteArrayOutputStream()

    abstract fun isConnected(): Boolean
    abstract fun connect(): DeviceConnection
    abstract fun disconnect(): DeviceConnection

    fun write(bytes: ByteArray) {
        data.write(bytes)
    }

    fun send() = send(0)

    abstract fun send(addWaitingTime: Int)
}
