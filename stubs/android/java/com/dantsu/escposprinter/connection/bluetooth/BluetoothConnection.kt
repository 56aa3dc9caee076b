/*
 * Stand-in for DantSu ESCPOS-ThermalPrinter's Bluetooth printer connection (a device; not served
 * here): no socket is opened. Each send() while connected keeps the bytes it delivers, with the
 * device address, in [printedJobs], where they stay readable.
 */
package com.dantsu.escposprinter.connection.bluetooth

import android.bluetooth.BluetoothDevice
import com.dantsu.escposprinter.connection.DeviceConnection
import com.dantsu.escposprinter.exceptions.EscPosConnectionException

class BluetoothConnection(val device: BluetoothDevice) : DeviceConnection() {
    private var connected = false

    override fun isConnected() = connected

    override fun connect(): BluetoothConnection {
        connected = true
        return this
    }

    override fun disconnect(): BluetoothConnection {
        data.reset()
        connected = false
        return this
    }

    override fun send(addWaitingTime: Int) {
        if (!connected) throw EscPosConnectionException("Unable to send data to device.")
        synchronized(printedJobs) { printedJobs.add(PrintedJob(device.address, data.toByteArray())) }
        data.reset()
    }

    /** The bytes one send() delivered to the printer at [address]. */
    class PrintedJob(val address: String?, val bytes: ByteArray)

    companion object {
        @JvmStatic
        val printedJobs: MutableList<PrintedJob> = ArrayList()
    }
}
