/* Replacement for DantSu ESCPOS-ThermalPrinter's EscPosEncodingException (not served here). */
package com.dantsu.escposprinter.exceptions

class EscPosEncodingException(message: String?) : Exception(message)
