package com.obdazo.ims.features.user

import app.adapters.DashboardRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserRepository
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.RequestVo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.submitBatch
import kotlinx.coroutines.flow.Flow
import app.network.Resource
import com.obdazo.ims.model.ActivityLogVo
import android.net.Uri
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.model.MsgTemplateVo
import kotlinx.coroutines.flow.last
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.EquipmentVo
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DeviceInfo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.PrtOrderVo
import com.obdazo.ims.model.InvoiceClauseVo

/**
 * Each call launches a coroutine in viewModelScope and returns a new LiveData that gets at most
 * one value: the repository result. Observers of an earlier call never see later results. Clearing
 * the ViewModel cancels pending work, so nothing is posted after that.
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    repository: DashboardRepository,
    networkHelper : UserRepository) : ViewModel() {

    fun placeOrder(orderVo: OrderVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            // postValue works from any thread and delivers on the main thread. This holds whatever
            // dispatcher the repository switches to.
            data.postValue(repository.placeOrder(orderVo))
        }
        return data
    }


    fun getPendingRequests(requestVo: RequestVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.getPendingRequests(requestVo))
        }
        return data
    }

    fun createOrderRequest(data: OrderRequestVo) : MutableLiveData<Any> {
        val body = MutableLiveData<Any>()
        viewModelScope.launch {
            body.postValue(repository.createOrderRequest(data))
        }
        return body
    }

    fun submitRequest(requestVo: RequestVo): MutableLiveData<Any> {
        val communicator = MutableLiveData<Any>()
        viewModelScope.launch {
            communicator.postValue(repository.submitRequest(requestVo))
        }
        return communicator
    }

    fun getWorkoutDayDetails(day: Int, clientToken: String, planToken: String) :
            MutableLiveData<Any> {
        val communicator = MutableLiveData<Any>()
        viewModelScope.launch {
            communicator.postValue(repository.getWorkoutDayDetails(day, clientToken, planToken))
        }
        return communicator
    }


    fun fetchCurrentUser() : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.fetchCurrentUser())
        }
        return data
    }


    fun cancelOrder(orderVo: OrderVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.cancelOrder(orderVo))
        }
        return data
    }

    fun updateGymInfo(gymInfoVo: GymInfoVo) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.updateGymInfo(gymInfoVo))
        }
        return data
    }
    /**
     * The payment modes the pay-mode pickers offer; the observer gets the one result.
     */
    fun loadInitialData(): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.loadPaymentModes())
        }
        return data
    }
    fun fetchBalance(balType: String, isClient: String) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.fetchBalance(balType, isClient))
        }
        return data
    }

    fun getPlanByToken(token: String) : MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            data.postValue(repository.getPlanByToken(token))
        }
        return data
    }

    /**
     * Kept as a property so that the launched coroutines can reach the repository.
     */
    val repository = repository

    // ---- The requests of the user screens. Each one returns a new LiveData that gets the states of
    // its request (LoadingState, then Success or ErrorResult), unless noted otherwise.

    /** Sets each value of [flow] on a new LiveData, on the main thread. */
    private fun liveOf(flow: Flow<*>): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            flow.collect { value -> if (value != null) data.value = value }
        }
        return data
    }

    /** As [liveOf], with each result as a [Resource] of the response data. */
    private fun <T> resourceOf(flow: Flow<*>): MutableLiveData<Resource<T>> {
        val data = MutableLiveData<Resource<T>>()
        viewModelScope.launch {
            flow.collect { value -> data.value = Resource.of(value) }
        }
        return data
    }

    /** As [liveOf], with each result as a [ResultState] of the response data. */
    private fun <T> stateOf(flow: Flow<*>): MutableLiveData<ResultState<T>> {
        val data = MutableLiveData<ResultState<T>>()
        viewModelScope.launch {
            flow.collect { value -> data.value = ResultState.of(value) }
        }
        return data
    }

    /** Only the data of a successful response, typed as the caller reads it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> dataOf(flow: Flow<*>): MutableLiveData<T> {
        val data = MutableLiveData<T>()
        viewModelScope.launch {
            flow.collect { value -> if (value is app.api.Success) data.value = value.data as T }
        }
        return data
    }

    /** Only the final result of [flow] (no loading state), on a new LiveData. */
    private fun lastOf(flow: Flow<*>): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            flow.last()?.let { data.value = it }
        }
        return data
    }

    /** The staff users (for the activity log's user picker). */
    fun userList() = liveOf(repository.loadStaffUsers())

    /** The activity log entries matching the filter in [vo]. */
    fun activityLog(vo: ActivityLogVo) = liveOf(repository.loadActivityLog(vo))

    /** The repository, under the name the user-state loaders read it by (ui4). */
    val _repository get() = repository

    // ---- (ui1) each posts LoadingState, then the mapped result of its call.
    private fun requestLive(call: suspend () -> com.obdazo.ims.model.NResponse<*>): MutableLiveData<Any?> {
        val data = MutableLiveData<Any?>(app.api.LoadingState())
        viewModelScope.launch {
            data.value = try {
                app.api.ApiResult.toApiResult(call())
            } catch (e: Exception) {
                app.api.ApiResult.toErrorResult(e)
            }
        }
        return data
    }

    /** The gym's batches (batch picker). */
    fun getGroupBatches() = requestLive { repository.api.getGymBatchList() }

    /** Deletes the base plan with [token]. */
    fun deleteBasePlan(token: String) = requestLive { repository.api.deleteBasePlan(token) }

    /** Activates or deactivates the base plan with [token]. */
    fun activeDeactiveBasePlan(token: String, isActive: Boolean) =
        requestLive { repository.api.activeDeactiveBasePlan(token, isActive) }

    /** Registers the customer [user] with its order(s) (add-customer flow). */
    fun saveCustomer(user: com.obdazo.ims.model.UserVo) = requestLive { repository.api.clientRegistrationByGymV2(user) }

    /** Checks that the discount coupon [couponCode] is free to use (discount form). */
    fun verifyCoupon(couponCode: String) = requestLive { repository.api.validateGymOfferCouponCode(couponCode) }

    /** The receipt PDF file name of the order with [token] (the order dialog's download). */
    fun deleteOrderBy(token: String): MutableLiveData<app.api.ApiResult?> {
        val data = MutableLiveData<app.api.ApiResult?>(app.api.LoadingState())
        viewModelScope.launch {
            data.value = try {
                app.api.ApiResult.toApiResult(repository.api.getGymClientReceiptPrintV2(token))
            } catch (e: Exception) {
                app.api.ApiResult.toErrorResult(e)
            }
        }
        return data
    }

    /** Saves a message template; the LiveData gets the final result only. */
    fun updateMsgTemplate(template: MsgTemplateVo) = lastOf(repository.saveMsgTemplate(template))

    /** The staff user groups. */
    fun fetchUserGroups() = liveOf(repository.loadUserGroups())

    /** Uploads a staff user's photo. */
    fun uploadPhoto(uri: Uri) = liveOf(repository.uploadStaffPhoto(uri))

    /** Uploads a payment screenshot. */
    fun uploadPaymentSnap(uri: Uri) = liveOf(repository.uploadPaymentSnap(uri))

    /** Uploads a measurement photo; the LiveData gets the stored file name. */
    fun uploadMeasurementImage(uri: Uri): MutableLiveData<String?> {
        // UploadUriLambda's success carries the whole response: the stored file name is its data (h10).
        val data = MutableLiveData<String?>()
        viewModelScope.launch {
            repository.uploadMeasurementPhoto(uri).collect { v ->
                if (v is app.api.Success) data.value = ((v.data as? com.obdazo.ims.model.NResponse<*>)?.data ?: v.data) as String?
            }
        }
        return data
    }

    /** Replaces the gym's logo. */
    fun uploadImage(uri: Uri) = liveOf(repository.uploadGymLogo(uri))

    /** Uploads a coach's photo; the LiveData gets the stored file name. */
    fun saveCoachImage(uri: Uri) = dataOf<String?>(repository.uploadCoachPhoto(uri))

    /** Uploads a champion's photo; the LiveData gets the stored file name. */
    fun saveChampionImage(uri: Uri) = dataOf<String?>(repository.uploadChampionPhoto(uri))

    /** Saves a coach. */
    fun addCoach(coach: CoachVo) = liveOf(repository.saveCoachFlow(coach))

    /** The coach templates. */
    fun loadCoachList() = liveOf(repository.loadCoachTemplates())

    /** Deletes the coach with [token]. */
    fun applyUserToCoach(token: String) = liveOf(repository.deleteCoachFlow(token))

    /** Saves a champion. */
    fun saveChampion(champion: ChampionVo) = liveOf(repository.saveChampionFlow(champion))

    /** The champion templates. */
    fun loadChampions() = liveOf(repository.loadChampionTemplates())

    /** The champion templates, set on [target] as they come. */
    suspend fun loadChampions(target: MutableLiveData<Any?>) {
        repository.loadChampionTemplates().collect { target.value = it }
    }

    /** Deletes the champion with [token]. */
    fun applyUserToChampion(token: String) = liveOf(repository.deleteChampionFlow(token))

    /** Approves a client's pending order (with the payment taken). */
    fun approvePlanOrder(order: OrderVo) = liveOf(repository.approveOrderFlow(order))

    /**
     * The attendance entries of all customers on [date] (the app's date format): the attendance
     * service without a client token. The LiveData gets the list only.
     */
    fun getUsersByDate(date: String) = dataOf<List<UserVo>>(repository.loadClientAttendance("", date, date))

    /** A client's attendance between two dates. */
    fun fetchUserMonthlyAttendance(clientToken: String, fromDate: String, toDate: String) =
        liveOf(repository.loadClientAttendance(clientToken, fromDate, toDate))

    /** The champion templates; the LiveData gets the list only. */
    fun champions() = dataOf<List<ChampionVo>>(repository.loadChampionTemplates())

    /** [count] chat messages with the client [clientToken], from [start]. */
    fun loadPagedUser(clientToken: String, start: Int, count: Int) = postedOf(repository.loadChat(clientToken, start, count))

    /**
     * As [liveOf], but each value is posted (as the first commit's view-model methods do), so none
     * reaches an observer inside observe(): ChatActivity observes before its retry view exists.
     */
    private fun postedOf(flow: Flow<*>): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            flow.collect { value -> if (value != null) data.postValue(value) }
        }
        return data
    }

    /** The clients the gym has chatted with. */
    fun loadUser() = liveOf(repository.loadChatUsers())

    /** Replaces the signed-in user's own photo. */
    fun uploadProfileImage(uri: Uri) = liveOf(repository.uploadOwnPhoto(uri))

    /** Uploads a client's profile photo. */
    fun uploadClientImage(uri: Uri) = liveOf(repository.uploadClientPhoto(uri))

    /** Saves a client's edited profile; the LiveData gets the final result only. */
    fun updateProfile(user: UserVo) = lastOf(repository.saveClientProfile(user))

    /** The payments collected between two dates; the LiveData gets the list only. */
    fun loadCollections(fromDate: String, toDate: String) =
        dataOf<List<UserVo>>(repository.loadCollections(fromDate, toDate))

    /** Customer documents matching [request]. */
    fun loadCustomerDocs(request: OrderRequestVo) = apiOf(repository.loadClientDocs(request))

    /** The gym's discount offers. */
    fun loadOffers() = liveOf(repository.loadOffers())

    /** The gym's coaches; the LiveData gets the list only. */
    fun loadStaffList() = dataOf<List<CoachVo>>(repository.loadCoaches())

    /** The gym's equipment; the LiveData gets the list (or null) only. */
    fun findAllEquipments() = dataOf<ArrayList<EquipmentVo>?>(repository.loadEquipments())

    /** The FAQ list; each read starts a new request. */
    val faqs: MutableLiveData<Result<List<Faq>>>
        get() {
            val data = MutableLiveData<Result<List<Faq>>>()
            viewModelScope.launch {
                repository.loadFaqs().collect { value ->
                    data.value = Result.of(value) { (it as? List<*>).orEmpty().filterIsInstance<Faq>() }
                }
            }
            return data
        }

    /**
     * Asks for a password reset mail for the account with [mobile]; a success carries the user
     * the request was made for.
     */
    fun forgetPassword(mobile: String): MutableLiveData<Result<UserVo>> {
        val user = UserVo().apply { Mobile = mobile }
        val data = MutableLiveData<Result<UserVo>>()
        viewModelScope.launch {
            repository.requestPasswordMail(user).collect { value -> data.value = Result.of(value) { user } }
        }
        return data
    }

    /** True while a gym profile change started by [showProcessing] is being saved. */
    val processing = MutableLiveData<Boolean>()

    fun showProcessing() {
        processing.value = true
    }

    /** Saves a change of the gym's profile; [processing] ends with the result. */
    private fun updateGym(change: (com.obdazo.ims.model.GymInfoVo) -> Unit): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            repository.updateGymProfileWith(change).collect { value ->
                data.value = value
                if (value !is app.api.LoadingState) processing.value = false
            }
        }
        return data
    }

    /** Saves the registration and re-registration charges. */
    fun updateGymCharges(registrationCharge: Int, reRegistrationCharge: Int) = updateGym {
        it.RegistrationAmt = registrationCharge.toFloat()
        it.ReRegistrationAmt = reRegistrationCharge.toFloat()
    }

    /** Saves the gym's contact person. */
    fun updateGymContact(name: String, mobile: String) = updateGym {
        it.ContactName = name
        it.ContactMobile = mobile
    }

    /** Saves the GST billing flag, GSTIN and tax; a rate that is not a number is sent as 0. */
    fun updateGymGstin(isEnableGSTIN: Boolean, gstin: String, taxName: String, taxRate: String) = updateGym {
        it.IsEnableGSTIN = isEnableGSTIN
        it.GSTIN = gstin
        it.TaxName = taxName
        it.TaxRate = taxRate.toFloatOrNull() ?: 0f
    }

    /** Turns GPS attendance on or off. */
    fun updateGymGpsAttendance(isGpsAttendance: Boolean) = updateGym { it.IsGpsAttendance = isGpsAttendance }

    /**
     * Signs in with [user]. A signed-in user the app can work with (see UserVo.isValid) is stored
     * in the session before the LiveData gets it.
     */
    fun login(user: UserVo): MutableLiveData<Resource<UserVo>> {
        val data = MutableLiveData<Resource<UserVo>>()
        viewModelScope.launch {
            repository.signIn(user).collect { value ->
                val signedIn = (value as? app.api.Success)?.data as? UserVo
                if (signedIn != null && signedIn.isValid()) repository.saveSessionUser(signedIn)
                data.value = Resource.of(value)
            }
        }
        return data
    }

    /** Signs in; the LiveData gets each request state (ApiResult), for StateObserver 1. */
    fun signIn(user: UserVo) = liveOf(repository.signIn(user))

    /** For a number outside India: whether a gym already uses it (no OTP is sent). */
    fun sendInternationalOtp(countryCode: String, mobile: String) = liveOf(repository.checkGymMobile(countryCode, mobile))

    /** Sends a registration OTP to an Indian mobile. */
    fun sendRegistrationOtp(mobile: String) = liveOf(repository.sendGymOtp(mobile))

    /** Checks a registration OTP. */
    fun verifyRegistrationOtp(mobile: String, otp: String) = liveOf(repository.verifyGymOtp(mobile, otp))

    /** Sends a password-reset OTP to a staff mobile. */
    fun sendOTP(mobile: String) = liveOf(repository.sendResetOtp(mobile))

    /** Checks a password-reset OTP. */
    fun verifyOtp(mobile: String, otp: String) = liveOf(repository.verifyResetOtp(mobile, otp))

    /** Changes the signed-in user's email to [user]'s. */
    fun updateUser(user: UserVo) = liveOf(repository.updateEmail(user))

    /** Mails a password reset link to the user's email. */
    fun requestPasswordMail(user: UserVo) = liveOf(repository.requestPasswordMail(user))

    /** Signs this device out. */
    fun saveDeviceInfo(device: DeviceInfo) = liveOf(repository.signOut(device))

    /** The signed-in user's profile, read again. */
    fun loadOnce() = stateOf<UserVo>(repository.loadOwnProfile())

    /** The staff users. */
    fun getStaff() = stateOf<List<UserVo>>(repository.loadStaff())

    /** Client orders matching [request]. */
    fun getOrderHistory(request: OrderRequestVo) = stateOf<List<OrderVo>>(repository.loadClientOrders(request))

    /** The static pages' texts. */
    fun getRefundPolicy() = pageOf(repository.loadRefundPolicy())
    fun getTermsAndConditions() = pageOf(repository.loadTerms())
    fun getPrivacyPolicy() = pageOf(repository.loadPrivacyPolicy())
    fun getAboutUs() = pageOf(repository.loadAboutPage())

    /** As [stateOf] for a static page: the page's HTML comes as the text it shows. */
    private fun pageOf(flow: Flow<*>): MutableLiveData<ResultState<CharSequence>> {
        val data = MutableLiveData<ResultState<CharSequence>>()
        viewModelScope.launch {
            flow.collect { value ->
                data.value = if (value is app.api.Success) ResultState.Success(app.ui3.htmlToText(value.data as? String)) else ResultState.of(value)
            }
        }
        return data
    }

    /** The staff user groups; the LiveData gets the list only. */
    fun getUserGroups() = dataOf<List<DDItemVo>>(repository.loadUserGroups())

    /** The menu permissions of a user group; the LiveData gets the list only. */
    fun getGroupWisePermission(groupId: Int) = dataOf<List<MenuItemVo>>(repository.loadGroupPermissions(groupId))

    /** The WhatsApp message templates. */
    fun getTemplates(request: RequestVo) = liveOf(repository.loadMsgTemplates(request))

    /** Creates a partner plan order. */
    fun paymentOrder(order: PrtOrderVo) = liveOf(repository.createPartnerOrder(order))

    /**
     * Sends a paid partner order for verification; the LiveData gets (message, verified) once the
     * server has answered.
     */
    fun verifyPaymentOrder(order: PrtOrderVo): MutableLiveData<Pair<String?, Boolean>> {
        val data = MutableLiveData<Pair<String?, Boolean>>()
        viewModelScope.launch {
            when (val result = repository.verifyPartnerPayment(order).last()) {
                is app.api.Success -> data.value = Pair("Your plan has been activated", true)
                is app.api.ErrorResult -> data.value = Pair(result.message(), false)
                else -> data.value = Pair(null, false)
            }
        }
        return data
    }

    /** A partner plan with its offers. */
    fun fetchUserStatus(planToken: String) = liveOf(repository.loadPartnerPlan(planToken))

    /** The gym's partner orders, read again (RefreshUserLambda); the billing screen lists them. */
    fun refreshUser(): MutableLiveData<app.api.ApiResult> {
        val data = MutableLiveData<app.api.ApiResult>()
        viewModelScope.launch { app.ui.RefreshUserLambda(this@UserViewModel, data)(this) }
        return data
    }

    /** The partner plans on sale; each read starts a new request. */
    val plans: MutableLiveData<Any>
        get() = liveOf(repository.loadPartnerPlans())

    /** Uploads a new gym's logo during registration. */
    fun uploadAvatar(uri: Uri) = liveOf(repository.uploadNewLogo(uri))

    /** The states. */
    fun loadStates() = liveOf(repository.loadStates())

    /** The cities of the state [stateCode]. */
    fun loadCities(stateCode: String) = liveOf(repository.loadCities(stateCode))

    /** Registers a new gym with its owner. */
    fun submitUser(user: UserVo) = liveOf(repository.registerGym(user))

    /** Sets each state of [flow] on a new LiveData as a [ReportState] whose body [toBody] builds. */
    private fun <B> reportOf(flow: Flow<*>, toBody: (Any?) -> B?): MutableLiveData<ReportState<B>> {
        val data = MutableLiveData<ReportState<B>>()
        viewModelScope.launch {
            flow.collect { value -> data.value = ReportState(value, toBody) }
        }
        return data
    }

    private fun taxRows(data: Any?) = TaxReportBody((data as? List<*>).orEmpty().filterIsInstance<com.obdazo.ims.model.TaxReportVo>())

    /** The daily tax report between two dates. */
    fun fetchTaxReports(fromDate: String, toDate: String) = reportOf(repository.loadDailyTax(fromDate, toDate), ::taxRows)

    /** The monthly tax report between two dates. */
    fun fetchMonthlyTax(fromDate: String, toDate: String) = reportOf(repository.loadMonthlyTax(fromDate, toDate), ::taxRows)

    /** A client's ledger between two dates. */
    fun fetchUserAmount(clientToken: String, fromDate: String, toDate: String) =
        reportOf(repository.loadLedger(clientToken, fromDate, toDate)) {
            AmountHistoryBody((it as? List<*>).orEmpty().filterIsInstance<com.obdazo.ims.model.TxInfoVo>())
        }

    /** The leads (visitors) between two dates. */
    fun loadVisitors(fromDate: String, toDate: String) = apiOf(repository.loadVisitors(fromDate, toDate))

    /** The base plans for [request]. */
    fun loadPlans(request: RequestVo) = liveOf(repository.loadBasePlans(request))

    /** The base plan templates for [request]. */
    fun loadPlanTemplates(request: RequestVo) = liveOf(repository.loadPlanTemplates(request))

    /** The SMS history for [request]. */
    fun loadSmsLogs(request: RequestVo) = liveOf(repository.loadSmsLogs(request))

    /** A client's diet plan. */
    fun getDietPlan(clientToken: String, planToken: String) = liveOf(repository.loadClientDietPlan(clientToken, planToken))

    /** A client's details. */
    fun getUserInfo(clientToken: String) = liveOf(repository.loadClient(clientToken))

    /** The invoice clauses, as Resource states. */
    fun loadInvoiceClause() = resourceOf<InvoiceClauseVo?>(repository.loadInvoiceClause())

    /**
     * Saves the invoice clauses. The result goes to [invoiceClauseSaved] and ends [processing]
     * (see showProcessing).
     */
    fun saveInvoiceClause(clause: InvoiceClauseVo) {
        viewModelScope.launch {
            repository.saveInvoiceClause(clause).collect { value ->
                invoiceClauseSaved.value = value
                if (value !is app.api.LoadingState) processing.value = false
            }
        }
    }

    /** The states of the last invoice clause save. */
    val invoiceClauseSaved = MutableLiveData<Any>()

    /** The data of each successful result of [flow], turned into what the caller reads by [transform]. */
    private fun <T> mapDataOf(flow: Flow<*>, transform: (Any?) -> T): MutableLiveData<T> {
        val data = MutableLiveData<T>()
        viewModelScope.launch {
            flow.collect { value -> if (value is app.api.Success) data.value = transform(value.data) }
        }
        return data
    }

    /** The clients of a batch; the LiveData gets the list only. */
    fun getBatchCustomers(batchToken: String) = mapDataOf(repository.loadBatchDetail(batchToken)) {
        (it as? com.obdazo.ims.model.BatchVo)?.clientList.orEmpty().filterNotNull()
    }

    /** The clients whose subscription expired by [tillDate]; the LiveData gets the list only. */
    fun getExpireList(tillDate: String) = mapDataOf(repository.loadExpiredClients(tillDate)) {
        (it as? List<*>).orEmpty().filterIsInstance<UserVo>()
    }

    // ---- (user) requests other screens' listeners make.

    /** This view model; listeners read `activity.viewModel.value` as on the Lazy of the first commit. */
    val value: UserViewModel get() = this

    /** As [liveOf], keeping only the [app.api.ApiResult] states (for ApiResult observers). */
    private fun apiOf(flow: Flow<*>): MutableLiveData<app.api.ApiResult> {
        val data = MutableLiveData<app.api.ApiResult>()
        viewModelScope.launch {
            flow.collect { value -> if (value is app.api.ApiResult) data.value = value }
        }
        return data
    }

    /** Deletes one attendance entry (by its token). */
    fun collectUser(token: String) = liveOf(repository.deleteAttendance(token))

    /** Adds [count] gift days to the order with [token]. */
    fun extendPlanDays(token: String, count: Int) = liveOf(repository.extendOrderDays(token, count))

    /** Reloads the signed-in user's profile. */
    fun loadUserData() = liveOf(repository.loadOwnProfile())

    /** Creates or edits a batch. */
    fun submitBatch(batchVo: com.obdazo.ims.model.BatchVo) = liveOf(repository.submitBatch(batchVo))

    /** Adds a staff user. */
    fun saveUser(user: UserVo) = liveOf(repository.saveUser(user))

    /** Saves a client payment or refund. */
    fun submitTransfer(tx: com.obdazo.ims.model.TxInOutVo) = liveOf(repository.submitRefund(tx))

    /** Saves a membership plan. */
    fun addMemberPackage(plan: com.obdazo.ims.model.BasePlanVo) = liveOf(repository.saveMemberPlan(plan))

    /** Registers this device for notifications. */
    fun submitDevice(info: DeviceInfo) = liveOf(repository.submitDeviceInfo(info))

    /** The setup wizard's state. */
    fun loadSetup() = liveOf(repository.loadWizard())

    /** Reports the setup wizard as completed. */
    fun completeWizard() = liveOf(repository.completeWizard())

    /** Sets the new password of the forgot-password flow. */
    fun passwordReset(user: UserVo) = liveOf(repository.resetForgotPassword(user))

    /** Uploads an id document of the client [clientId]. */
    fun uploadDocument(clientId: Int, uri: Uri) = liveOf(repository.uploadClientDocument(clientId, uri))

    /** The clients that can get notifications (loaded once, on first read). */
    val partnerData: MutableLiveData<List<UserVo>> by lazy { dataOf<List<UserVo>>(repository.loadNotifiableClients()) }

    fun deleteBatch(token: String) = liveOf(repository.deleteBatchFlow(token))
    fun deleteUserDocument(token: String) = apiOf(repository.deleteClientDocFlow(token))
    fun deleteUserMeasurement(token: String) = liveOf(repository.deleteMeasurementFlow(token))
    fun deleteMsgTemplate(token: String) = liveOf(repository.deleteMsgTemplateFlow(token))
    fun deleteLinkedStaff(token: String) = liveOf(repository.deleteStaffFlow(token))
    fun deleteSubPlanPrice(token: String) = liveOf(repository.deletePlanPriceFlow(token))
    fun unlinkUser(token: String) = liveOf(repository.declineClientRequest(token))
    fun approveRequest(token: String) = liveOf(repository.approveClientRequestFlow(token))
    fun deleteRequest(token: String) = liveOf(repository.deleteVisitor(token))

    /** Resets a staff user's password (to the mobile number). */
    fun removeFromBranch(token: String) = liveOf(repository.resetStaffPassword(token))
    /** Deletes a client payment/refund. */
    fun updateProfilePic(token: String?) = liveOf(repository.deleteTransaction(token.orEmpty()))
    /** Loads a client payment/refund for editing. */
    fun deleteTx(token: String?) = liveOf(repository.loadTransaction(token.orEmpty()))
    /** Moves the client [clientToken] into the batch [batchToken]. */
    fun pauseSubPlan(clientToken: String, batchToken: String) = liveOf(repository.changeClientBatch(clientToken, batchToken))
    /** The file name of the client's id card. */
    fun requestNote(token: String) = liveOf(repository.loadClientIdCard(token))
    /** The message templates for the client [clientId]. */
    fun requestMessageTemplates(clientId: Int) = liveOf(repository.loadClientTemplates(clientId))
    /** The payment modes (as loadInitialData). */
    fun getSubPlans() = loadInitialData()
    /** Asks for the gym's printable A4 QR file (GymInfoFetchTask); a success carries its file name. */
    fun saveGymInfo(gymInfo: GymInfoVo) = liveOf(kotlinx.coroutines.flow.flow<app.api.ApiResult> { app.ui.GymInfoFetchTask(repository, gymInfo)(this) })
    /** The receipt file of a paid partner order (FetchLambda). */
    fun loadPartnerReceipt(token: String) = liveOf(kotlinx.coroutines.flow.flow<app.api.ApiResult> { app.ui.FetchLambda(repository, token)(this) })
    /** Saves a client measurement. */
    fun submitMeasurement(data: com.obdazo.ims.model.MeasurementDataVo) = apiOf(repository.saveMeasurementFlow(data))
    /** The gym's coaches, each state of the request (CoachObserver 0) (h7). */
    fun coachList() = liveOf(repository.loadCoaches())
    /** The gym's champions, each state of the request (ChampionObserver 0) (h7). */
    fun championList() = liveOf(repository.loadChampions())
}
