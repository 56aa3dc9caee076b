/* Replacement for DantSu ESCPOS-ThermalPrinter's EscPosConnectionException (not served here). */
package com.dantsu.escposprinter.exceptions

class EscPosConnectionException(message: String?) : Exception(message)
