/* Replacement for DantSu ESCPOS-ThermalPrinter's EscPosBarcodeException (not served here). */
package com.dantsu.escposprinter.exceptions

class EscPosBarcodeException(message: String?) : Exception(message)
