/*
 * Dashboard summary: counts of clients, visitors, joinings and expiries, the monthly collection,
 * and lists of pending requests, clients, top plans and events, all read-only.
 */
package com.obdazo.ims.model

/**
 * Unlike the other models here, it does not implement MParcelable.
 */
class DashboardDataVo {
    private var TotalClient: Int = 0
    val totalClient get() = TotalClient
    /**
     * List fields stay null until assigned, so callers must handle null as well as empty lists.
     */
    private var PendingOrderRequest: List<OrderVo>? = null
    val pendingOrderRequest: List<OrderVo>? get() = PendingOrderRequest
    private var PendingJoiningRequest: List<UserVo>? = null
    val pendingJoiningRequest: List<UserVo>? get() = PendingJoiningRequest
    private var RegularClients: List<UserVo>? = null
    val regularClients get() = RegularClients
    private var PremiumClients: List<UserVo>? = null
    val premiumClients get() = PremiumClients
    /**
     * MonthlyCollection is a Float that defaults to 0.
     */
    private var MonthlyCollection: Float = 0f
    val monthlyCollection get() = MonthlyCollection
    private var TopSellingPlans: List<TopPlanVo>? = null
    val topSellingPlans get() = TopSellingPlans
    private var EventList: List<EventVo>? = null
    val eventList get() = EventList
    private var WithoutBatchClient: Int = 0
    val withoutBatchClient get() = WithoutBatchClient
    private var NewJoining: Int = 0
    val newJoining get() = NewJoining
    private var ExpiredSubscription: Int = 0
    val expiredSubscription get() = ExpiredSubscription
    private var PresentToday: Int = 0
    val presentToday get() = PresentToday
    private var VisitorLast30Days: Int = 0
    val visitorLast30Days get() = VisitorLast30Days
    private var TotalVisitor: Int = 0
    val totalVisitor get() = TotalVisitor
}
