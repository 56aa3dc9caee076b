package invoiceprint

/**
 * How a print order ended: 1 printed, 2 no printer, 3 broken connection, 4 invalid text,
 * 5 bad encoding, 6 invalid barcode; [job] is null when there was no order.
 */
class PrintResult(val job: PrintJob?, val code: Int)
