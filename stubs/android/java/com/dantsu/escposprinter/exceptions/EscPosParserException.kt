/* Replacement for DantSu ESCPOS-ThermalPrinter's EscPosParserException (not served here). */
package com.dantsu.escposprinter.exceptions

class EscPosParserException(message: String?) : Exception(message)
