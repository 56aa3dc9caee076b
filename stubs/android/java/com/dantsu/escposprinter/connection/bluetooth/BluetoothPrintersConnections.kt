/*
 * Replacement for DantSu ESCPOS-ThermalPrinter's printer finder (not served here): a connection
 * (see BluetoothConnection, a stand-in) for each paired device that is a printer (imaging class)
 * or of unknown class; null without a Bluetooth adapter.
 */
package com.dantsu.escposprinter.connection.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass

class BluetoothPrintersConnections {
    val list: Array<BluetoothConnection>?
        @SuppressLint("MissingPermission")
        get() {
            @Suppress("DEPRECATION")
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
            val devices = adapter.bondedDevices ?: return null
            return devices.filter {
                val cls = it.bluetoothClass
                cls == null || cls.majorDeviceClass == BluetoothClass.Device.Major.IMAGING
            }.map { BluetoothConnection(it) }.toTypedArray()
        }
}
