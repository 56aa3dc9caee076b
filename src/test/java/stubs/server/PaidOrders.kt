package stubs.server

/**
 * Test code only: what a confirmed payment would leave on the stand-in backend. The backend itself
 * never marks a partner order paid; a test that needs a paid order (a receipt) sets it here.
 */
object PaidOrders {
    fun markPaid(server: GymStubServer, purchaseToken: String) {
        synchronized(server.db) {
            val o = server.db.find("prtorders") { J.s(it, "PurchaseToken") == purchaseToken } ?: error("no order $purchaseToken")
            o.addProperty("PaymentStatus", "Success")
            o.addProperty("PaymentRef", "pay_test_1")
        }
    }
}
