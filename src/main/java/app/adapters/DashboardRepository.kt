package app.adapters

import android.content.Context
import android.net.Uri
import app.api.GymApi
import app.diet.SaveTemplatePlanLambda
import app.files.FileUtils
import app.workout.SavePlanLambda
import com.obdazo.ims.model.TemplatePlanVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.ApiResult
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import app.workout.collectExercisePlanDetail
import app.workout.collectTitleRequest
import app.api.LoadingState
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DietItemVo
import app.ui.PlaceOrderLambda
import app.ui.pagedRequestCoroutine
import app.ui.orderRequestCoroutine2
import app.ui.gymInfoRequestCoroutine
import app.ui.coachRequestCoroutine
import app.ui.FetchUriLambda
import app.ui.requestToken
import app.ui.fetchAll
import app.ui.submitExpense
import app.ui.emitRequest
import app.ui.UploadImageCall
import app.ui.placeOrder
import app.ui.userRequestCoroutine
import app.ui.fetchById
import app.ui.basePlanTemplateRequestCoroutine
import app.ui.requestGymVisitors
import app.ui.FetchOrderLambda
import app.ui.fetchByKey
import app.ui.fetchReceipt
import app.ui.DeclineOrderRequest
import app.ui.stringRequestCoroutine
import app.ui.fetchExpanseCategory
import app.ui.submitTransaction
import app.ui.saveUser
import app.ui.fetchClientIdCard

class DashboardRepository constructor(
    val apiService: GymApi,
    val context: Context,
    val type: Int
) {
    /** The API service, as the request classes read it. */
    val api: GymApi get() = apiService
    val gymApi: GymApi get() = apiService

    /**
     * The rotate flag is passed through unchanged to FileUtils.getFilePart, together with the
     * repository's context.
     */
    fun openUri(rotate: Boolean, uri: Uri) =
        FileUtils.getFilePart(context, uri, rotate)

    // type 1 saves through its own plan lambda, every other type through the shared one
    fun loadTemplatePlan(request: TemplatePlanVo): Flow<Any?> = when (type) {
        // Both branches are cold flows, so nothing is saved until collected.
        // flowOn(Dispatchers.IO) moves the lambda's work off the collector's thread.
        1 -> flow<Any?> { SaveTemplatePlanLambda(this@DashboardRepository, request).invoke(this) }
        else -> flow<Any?> { SavePlanLambda(this@DashboardRepository, request).invoke(this) }
    }.flowOn(Dispatchers.IO)

    // ---- user screens (ui4): each flow emits LoadingState, then the mapped response of its call,
    // or the mapped error if the call throws; the call runs on the IO dispatcher.
    private fun userRequestFlow(call: suspend () -> com.obdazo.ims.model.NResponse<*>): Flow<app.api.ApiResult> = flow {
        try {
            emit(app.api.LoadingState())
            emit(app.mapper.ResponseMapper.mapResponse(call()))
        } catch (e: Exception) {
            emit(app.mapper.ResponseMapper.mapError(e))
        }
    }.flowOn(Dispatchers.IO)

    // The suspend variants return the single mapped result (or the mapped error).
    private suspend fun userRequest(call: suspend () -> com.obdazo.ims.model.NResponse<*>): app.api.ApiResult =
        try {
            app.mapper.ResponseMapper.mapResponse(call())
        } catch (e: Exception) {
            app.mapper.ResponseMapper.mapError(e)
        }

    /** Uploads a client's profile image; the response carries the stored file name. */
    fun uploadImage(uri: Uri) = userRequestFlow { api.uploadClientProfileImageByGym(openUri(false, uri)) }

    /** Uploads the signed-in user's own image. */
    fun uploadUserImage(uri: Uri) = userRequestFlow { api.uploadGymUserImage(openUri(false, uri)) }

    /** Uploads a photo (coach picture) picked by the user. */
    fun uploadUri(uri: Uri) = userRequestFlow { api.uploadCoachImage(openUri(false, uri)) }

    /** Uploads a document; index tells the caller which slot the file belongs to. */
    fun uploadDocument(uri: Uri, index: Int) = userRequestFlow { api.uploadExpensesDoc(openUri(false, uri)) }

    /** Registers this device's token for notifications. */
    fun submitDeviceInfo(device: com.obdazo.ims.model.DeviceInfo) = userRequestFlow { api.gymAdminUpdateDeviceToken(device) }

    /** Saves a client's edited profile. */
    fun updateUser(user: com.obdazo.ims.model.UserVo) = userRequestFlow { api.clientUpdateProfileByGym(user) }

    /** Sets the approval status of a client's request; userName is shown by the caller only. */
    fun updateUser(userId: String, userName: String, statusCode: Int) =
        userRequestFlow { api.approveClientRequest(userId, statusCode.toString()) }

    /** Deletes a staff user; userName is shown by the caller only. */
    fun deleteUser(userId: String, userName: String) = userRequestFlow { api.deleteGymAdminUsers(userId) }

    /** Removes all the data of a staff user. */
    fun clearAllData(userId: String) = userRequestFlow { api.deleteGymAdminUsers(userId) }

    /** Loads the clients filtered by balance type (first) and client flag (second). */
    fun getUserByQuery(balanceType: String, isClient: String) =
        userRequestFlow { api.getClientWithBalanceList(balanceType, isClient) }

    /** Loads the signed-in user's profile. */
    fun getCurrentUser() = userRequestFlow { api.getGymAdminUsersProfile() }

    /** Loads a client's details by token. */
    fun getUserData(userId: String) = userRequestFlow { api.getClientDetails(userId) }

    /** Loads a client's details by token. */
    fun loadUsers(userId: String) = userRequestFlow { api.getClientDetails(userId) }

    /** Reloads the given client's details. */
    fun getUser(user: com.obdazo.ims.model.UserVo) = userRequestFlow { api.getClientDetails(user.Token) }

    /** Looks a client up by token. */
    fun requestUser(name: String) = userRequestFlow { api.getClientDetails(name) }

    /** Adds a staff user. */
    fun saveUser(user: com.obdazo.ims.model.UserVo) = userRequestFlow { api.addGymAdminUser(user) }

    /** Saves a coach. */
    fun makePlanCoachRequest(coach: com.obdazo.ims.model.CoachVo) = userRequestFlow { api.saveCoach(coach) }

    /** Uploads the signed-in user's image; the result carries the stored file name. */
    suspend fun upload(uri: Uri) = userRequest { api.uploadGymUserImage(openUri(false, uri)) }

    /** Loads the client orders matching the request's filter. */
    suspend fun placeOrder(request: com.obdazo.ims.model.OrderRequestVo) = userRequest { api.getClientOrderList(request) }

    /** Saves a client measurement. */
    suspend fun sendMeasurement(data: com.obdazo.ims.model.MeasurementDataVo) = userRequest { api.saveClientMeasurement(data) }

    /** Searches the expenses by keyword. */
    suspend fun fetchResult(search: String?) =
        userRequest { api.getExpensesList(com.obdazo.ims.model.ExpanseRequestVo().apply { Keyword = search ?: "" }) }

    // ---- Workout requests (dw). Each flow runs one request class; the suspend functions return
    // its final result (Success or ErrorResult).

    /** Workout plans, sorted by title (TitleRequestLambda). */
    fun getExercisePlanList(): Flow<ApiResult> =
        flow<ApiResult> { app.workout.TitleRequestLambda(this@DashboardRepository).invoke(this) }

    /** Template workout plans (collectTitleRequest). */
    fun getTemplateWorkoutPlanList(): Flow<Any> =
        flow<Any> { collectTitleRequest(this@DashboardRepository) }

    /** The exercise master list for a request (RequestLambda). */
    fun request(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { app.workout.RequestLambda(this@DashboardRepository, request).invoke(this) }

    /** The exercise master list matching a keyword, in the given sort order. */
    fun getFilteredExerciseList(query: String, sortOrder: String): Flow<ApiResult> =
        request(RequestVo().apply { keyword = query; setSorting("ExerciseName", sortOrder) })

    /** The exercise master list, first page, unfiltered. */
    fun getDefaultExerciseList(): Flow<ApiResult> = request(RequestVo())

    fun fetchExercises(): Flow<ApiResult> = getDefaultExerciseList()

    /** Exercise categories (FetchDefaultPlanLambda). */
    fun fetchDefaultPlan(): Flow<ApiResult> =
        flow<ApiResult> { app.workout.FetchDefaultPlanLambda(this@DashboardRepository).invoke(this) }

    /** A plan with its days (PerformRequestLambda): token and the days wanted ("" for all). */
    fun performRequest(token: String, days: String): Flow<ApiResult> =
        flow<ApiResult> { app.workout.PerformRequestLambda(this@DashboardRepository, token, days).invoke(this) }

    suspend fun getGymExercisePlanView(token: String, days: String): ApiResult =
        performRequest(token, days).flowOn(Dispatchers.IO).last()

    suspend fun getGymExercisePlans(): ApiResult =
        getExercisePlanList().flowOn(Dispatchers.IO).last()

    /** A template plan with its days (collectExercisePlanDetail). */
    suspend fun getClientTrainingSessions(planToken: String, day: String): Any =
        flow<Any> { collectExercisePlanDetail(this@DashboardRepository, planToken, day) }
            .flowOn(Dispatchers.IO).last()

    /** Uploads a plan's image (UploadTokenLambda). */
    suspend fun updateExercisePlanImage(token: String, uri: Uri): Any =
        flow<Any> { app.workout.UploadTokenLambda(this@DashboardRepository, uri, token).invoke(this) }
            .flowOn(Dispatchers.IO).last()

    /** Creates or edits a workout plan (WorkoutPlanSaveCollector). */
    suspend fun saveWorkoutPlan(plan: WorkoutPlanDataVo): Any =
        flow<Any> { app.workout.WorkoutPlanSaveCollector(this@DashboardRepository, plan).invoke(this) }.last()

    /** Saves a plan's day details (WorkoutPlanUpdateCollector). */
    suspend fun updateWorkoutPlan(plan: WorkoutPlanDataVo): Any =
        flow<Any> { app.workout.WorkoutPlanUpdateCollector(this@DashboardRepository, plan).invoke(this) }.last()

    // ---- Diet requests (dw). Each flow runs one request class; the suspend functions return
    // its final result (Success or ErrorResult).

    /** Diet categories (FetchDietCoroutine). */
    suspend fun requestDiets(): Any? =
        flow<Any?> { app.diet.FetchDietCoroutine(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO).last()

    /** A diet plan with its days and items (FetchPlanRequestLambda). */
    fun getDietSummary(planToken: String): Flow<ApiResult> =
        flow<ApiResult> { app.diet.FetchPlanRequestLambda(this@DashboardRepository, planToken).invoke(this) }

    suspend fun requestDietPlanDays(planToken: String): ApiResult =
        getDietSummary(planToken).flowOn(Dispatchers.IO).last()

    /** Uploads a diet plan's image (TokenRequest). */
    fun uploadDietImage(uri: Uri?, planToken: String): Flow<Any?> =
        flow<Any?> { app.diet.TokenRequest(this@DashboardRepository, uri ?: Uri.EMPTY, planToken).emitResult(this) }

    suspend fun updatePlanImage(planToken: String, uri: Uri): ApiResult =
        uploadDietImage(uri, planToken).flowOn(Dispatchers.IO).last() as ApiResult

    /** Diet types (ApiCallContinuation). */
    suspend fun requestDietCategories(): Flow<ApiResult> = app.diet.ApiCallContinuation(this).get()

    /** Diet items for a request (SavePlanRequestLambda). */
    fun getDietItemList(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { app.diet.SavePlanRequestLambda(this@DashboardRepository, request).invoke(this) }

    fun getDietItems(): Flow<ApiResult> = getDietItemList(RequestVo())

    /** Creates or edits a diet plan. */
    fun saveDietPlan(plan: DietDataVo): Flow<ApiResult> = flow {
        try {
            emit(LoadingState())
            emit(ApiResult.toApiResult(api.addDietPlan(plan)))
        } catch (e: Exception) {
            emit(ApiResult.toErrorResult(e))
        }
    }

    /** Saves an item of a diet plan day (DietItemSaveJob). */
    fun saveDietItem(item: DietItemVo): Flow<ApiResult?> =
        flow<ApiResult?> { app.diet.DietItemSaveJob(this@DashboardRepository, item).invoke(this) }

    /** Deletes an item of a diet plan day. */
    fun deleteDietPlanItem(token: String): Flow<ApiResult> = flow {
        try {
            emit(LoadingState())
            emit(ApiResult.toApiResult(api.deleteDietPlanDetail(token)))
        } catch (e: Exception) {
            emit(ApiResult.toErrorResult(e))
        }
    }

    /** Deletes a day of a diet plan (DietItemFetchJob). */
    fun deleteDietPlanDay(planToken: String, day: Int): Flow<ApiResult?> =
        flow<ApiResult?> { app.diet.DietItemFetchJob(day, this@DashboardRepository, planToken).invoke(this) }

    /** Copies days of a diet plan into its next empty day (SaveDietCoroutine). */
    fun copyDietDays(planToken: String, days: String): Flow<Any?> =
        flow<Any?> { app.diet.SaveDietCoroutine(this@DashboardRepository, planToken, days).invoke(this) }

    /** Diet plans sorted by title (TitleFetchCollector). */
    fun getDietPlanList(): Flow<ApiResult> =
        flow<ApiResult> { app.diet.TitleFetchCollector(this@DashboardRepository).invoke(this) }

    /** Template diet plans (TitleFetchAltCollector). */
    fun getDietPlanTemplateList(): Flow<ApiResult> =
        flow<ApiResult> { app.diet.TitleFetchAltCollector(this@DashboardRepository).invoke(this) }

    /** A template diet plan with its days (QueryFetchCollector). */
    fun getDietPlanTemplateDetail(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.diet.QueryFetchCollector(this@DashboardRepository, token).invoke(this) }

    // ---- User screens (user). Each flow runs one request class on the IO dispatcher; the suspend
    // functions return the request's final result (Success or ErrorResult).

    /** Payment modes for the pay-mode pickers (ChatDeleteFlowLambda). */
    suspend fun loadPaymentModes(): Any =
        flow<Any> { app.ui.ChatDeleteFlowLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO).last()

    /** The gym's batches (CurrentUserFlowCoroutine). */
    fun loadBatches(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.CurrentUserFlowCoroutine(this@DashboardRepository).load(this) }.flowOn(Dispatchers.IO)

    suspend fun fetchCurrentUser(): ApiResult = loadBatches().last()

    /** Cancels a client's order (OrderSubmitLambda). */
    suspend fun placeOrder(order: com.obdazo.ims.model.OrderVo): ApiResult =
        flow<ApiResult> { app.ui.OrderSubmitLambda(this@DashboardRepository, order).invoke(this) }.flowOn(Dispatchers.IO).last()

    /** Saves a client's order (PlaceOrderLambda). */
    suspend fun cancelOrder(order: com.obdazo.ims.model.OrderVo): ApiResult =
        flow<ApiResult> { PlaceOrderLambda(this@DashboardRepository, order) }.flowOn(Dispatchers.IO).last()

    /** Clients matching the request (pagedRequestCoroutine). */
    fun loadClients(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { pagedRequestCoroutine(this@DashboardRepository, request) }.flowOn(Dispatchers.IO)

    suspend fun getPendingRequests(request: RequestVo): ApiResult = loadClients(request).last()

    /** A client's measurements (orderRequestCoroutine2). */
    suspend fun createOrderRequest(request: com.obdazo.ims.model.OrderRequestVo): ApiResult =
        flow<ApiResult> { orderRequestCoroutine2(this@DashboardRepository, request) }.flowOn(Dispatchers.IO).last()

    /** The base plans (RequestCoroutine). */
    fun loadBasePlans(request: RequestVo): Flow<Any?> =
        flow<Any?> { app.ui.RequestCoroutine(this@DashboardRepository, request, null).invoke(this) }.flowOn(Dispatchers.IO)

    suspend fun submitRequest(request: RequestVo): Any? = loadBasePlans(request).last()

    /** One day (0 for all) of a client's workout plan (IndexedFetchLambda). */
    suspend fun getWorkoutDayDetails(day: Int, clientToken: String, planToken: String): ApiResult =
        flow<ApiResult> { app.ui.IndexedFetchLambda(day, this@DashboardRepository, clientToken, planToken).invoke(this) }
            .flowOn(Dispatchers.IO).last()

    /** Saves the gym's profile (gymInfoRequestCoroutine). */
    fun saveGymInfo(gymInfo: com.obdazo.ims.model.GymInfoVo): Flow<ApiResult> =
        flow<ApiResult> { gymInfoRequestCoroutine(this@DashboardRepository, gymInfo) }.flowOn(Dispatchers.IO)

    suspend fun updateGymInfo(gymInfo: com.obdazo.ims.model.GymInfoVo): ApiResult = saveGymInfo(gymInfo).last()

    /** Clients with their balance of the given type. */
    suspend fun fetchBalance(balType: String, isClient: String): ApiResult =
        userRequest { api.getClientWithBalanceList(balType, isClient) }

    /** The print data of an order's receipt (KeywordSearchLambda). */
    suspend fun getPlanByToken(token: String): ApiResult =
        flow<ApiResult> { app.ui.KeywordSearchLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO).last()

    /** The staff users (UserListFlowBlock). */
    fun loadStaffUsers(): Flow<Any?> =
        flow<Any?> { app.ui.UserListFlowBlock(this@DashboardRepository, null).invoke(this) }.flowOn(Dispatchers.IO)

    /** The activity log for a filter (ActivityLogSubmit). */
    fun loadActivityLog(vo: com.obdazo.ims.model.ActivityLogVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.ActivityLogSubmit(this@DashboardRepository, vo).invoke(this) }.flowOn(Dispatchers.IO)

    /** The API service, under the name some request classes read it by. */
    val client: GymApi get() = apiService

    /** Puts the client [userId] into the batch [batchToken] (LoadUserBatchesAction). */
    suspend fun fetchUserBatches(userId: String, batchToken: String) =
        userRequest { api.updateClientBatch(userId, batchToken) }

    /** The batch with token [batchId] (LoadBatchesAction). */
    suspend fun fetchBatches(batchId: String) = userRequest { api.getGymBatchDetail(batchId) }

    /** Sends a chat message as the gym user; emits whether the server saved it (ChatMessageLoader, ui1). */
    fun sendChat(chat: com.obdazo.ims.model.ChatVo): Flow<Boolean> = flow {
        emit(try { api.saveChatByGymUser(chat).isSuccess() } catch (e: Exception) { false })
    }.flowOn(Dispatchers.IO)

    /** The expense categories matching [request] (ExpanseRequestSuspendLambda). */
    fun sendRequest(request: RequestVo) = userRequestFlow { api.getExpensesCategoryList(request) }

    /** Uploads an expense document (ExpenseUploadLambda). */
    fun uploadDocument(uri: Uri) = uploadDocument(uri, 0)

    /** The orders of the client with id [clientId] (FetchUserLambda). */
    suspend fun getOrders(clientId: String) = userRequest {
        api.getClientOrderList(com.obdazo.ims.model.OrderRequestVo().apply { this.clientId = clientId.toIntOrNull() ?: 0 })
    }

    /** The member with token [token], whose details carry the membership status (FetchUserStatusLambda). */
    suspend fun getMemberStatus(token: String) = userRequest { api.getClientDetails(token) }

    /** [pageSize] chat messages with the client [clientToken] from record [recordId] (loadPagedUser). */
    fun fetchPagedData(clientToken: String, recordId: Int, pageSize: Int) =
        userRequestFlow { api.getChatByGymUser(clientToken, recordId, pageSize) }

    /** The client with mobile [mobile] in country [countryCode] (loadUserDetails). */
    fun fetchAuthInfo(countryCode: String, mobile: String) =
        userRequestFlow { api.getClientDetailsByMobile(countryCode, mobile) }

    /** The client with token [token] (loadUser). */
    fun fetchForegroundBlock(token: String) = userRequestFlow { api.getClientDetails(token) }

    // ── Support tickets (app/support/network) ─────────────────────────────────

    /** The gym's support tickets (PagedListLambda). */
    fun getTickets(): Flow<ApiResult> =
        flow { app.support.network.PagedListLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The ticket list the support menu shows (LoadMenuLambda). */
    fun getSupportMenu(): Flow<ApiResult> = getTickets()

    /** The ticket [token] with its conversation (TextSubmitLambda). */
    fun getTicket(token: String?): Flow<ApiResult> =
        flow { app.support.network.TextSubmitLambda(this@DashboardRepository, token ?: "").invoke(this) }.flowOn(Dispatchers.IO)

    /** The ticket with token [id] (FetchByIdLambda). */
    fun getById(id: String?): Flow<ApiResult> = getTicket(id)

    /** The ticket [query] again, by its token (LoadQueryLambda). */
    fun fetchQueryById(query: com.obdazo.ims.model.QueryVo): Flow<ApiResult> = getTicket(query.token)

    /** Uploads a file for a new ticket; the result carries the stored file name (UriUploadLambda). */
    fun uploadFile(uri: Uri): Flow<ApiResult> =
        flow { app.support.network.UriUploadLambda(this@DashboardRepository, uri).invoke(this) }.flowOn(Dispatchers.IO)

    /** Adds [log] to its ticket, uploading [uri] first when given (QueryLogUploadLambda). */
    fun sendQueryAttachment(log: com.obdazo.ims.model.QueryLogVo, uri: Uri?): Flow<ApiResult> =
        flow { app.support.network.QueryLogUploadLambda(uri, this@DashboardRepository, log).invoke(this) }.flowOn(Dispatchers.IO)

    /** Same as [sendQueryAttachment] (SendLogAttachmentLambda). */
    fun uploadQueryLog(log: com.obdazo.ims.model.QueryLogVo, uri: Uri?): Flow<ApiResult> = sendQueryAttachment(log, uri)

    /** The gym's partner-plan orders (loadPlan). */
    suspend fun fetchOrder() = userRequest { api.getPartnerOrderHistory() }

    /** Saves a new support ticket. */
    fun saveTicket(query: com.obdazo.ims.model.QueryVo): Flow<ApiResult> = userRequestFlow { api.saveSupportTicket(query) }

    /** Uploads a champion's photo; the result carries the stored file name. */
    fun uploadChampionPhoto(uri: Uri): Flow<Any?> = userRequestFlow { api.uploadChampionImage(openUri(false, uri)) }

    /** Uploads a coach's photo (FetchUriLambda). */
    fun uploadCoachPhoto(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { FetchUriLambda(this@DashboardRepository, uri) }.flowOn(Dispatchers.IO).uploadedName()

    /** Saves a coach (coachRequestCoroutine). */
    fun saveCoachFlow(coach: com.obdazo.ims.model.CoachVo): Flow<ApiResult> =
        flow<ApiResult> { coachRequestCoroutine(this@DashboardRepository, coach) }.flowOn(Dispatchers.IO)

    /** The coach templates (FetchAllJob). */
    fun loadCoachTemplates(): Flow<Any?> =
        flow<Any?> { app.ui.FetchAllJob(this@DashboardRepository).collect(this) }.flowOn(Dispatchers.IO)

    /** The gym's coaches (NoQueryRequestFlow). */
    fun loadCoaches(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.NoQueryRequestFlow(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a coach (FetchOrdersLambda). */
    fun deleteCoachFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchOrdersLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Saves a champion (ChampionRequestLambda). */
    fun saveChampionFlow(champion: com.obdazo.ims.model.ChampionVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.ChampionRequestLambda(this@DashboardRepository, champion).invoke(this) }.flowOn(Dispatchers.IO)

    /** The champion templates (fetchAll). */
    fun loadChampionTemplates(): Flow<ApiResult> = fetchAll().flowOn(Dispatchers.IO)

    /** The gym's champions (DefaultRequestLambda). */
    fun loadChampions(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.DefaultRequestLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a champion (requestToken). */
    fun deleteChampionFlow(token: String): Flow<Any?> =
        flow<Any?> { requestToken(this@DashboardRepository, token) }.flowOn(Dispatchers.IO)

    /** Uploads an expense bill image (UploadDocumentLambda). */
    fun uploadExpenseBill(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UploadDocumentLambda(this@DashboardRepository, uri).invoke(this) }.flowOn(Dispatchers.IO).uploadedName()

    /** Saves an expense (submitExpense). */
    fun saveExpense(expense: com.obdazo.ims.model.ExpanseVo): Flow<Any?> =
        flow<Any?> { submitExpense(this@DashboardRepository, expense) }.flowOn(Dispatchers.IO)

    /** The expense categories (emitRequest). */
    fun loadExpenseCategories(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { emitRequest(this@DashboardRepository, request) }.flowOn(Dispatchers.IO)

    /** Saves a WhatsApp message template (SubmitMsgTemplateLambda). */
    fun saveMsgTemplate(template: com.obdazo.ims.model.MsgTemplateVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SubmitMsgTemplateLambda(this@DashboardRepository, template).invoke(this) }.flowOn(Dispatchers.IO)

    /** The staff user groups (ChatSendFlowLambda). */
    fun loadUserGroups(): Flow<Any> =
        flow<Any> { app.ui.ChatSendFlowLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Uploads a staff user's photo (uploadUri). */
    fun uploadStaffPhoto(uri: Uri): Flow<Any?> = flow(app.ui.uploadUri(this, uri)).flowOn(Dispatchers.IO).uploadedName()

    /** Uploads a payment screenshot (UploadUriFlow). */
    fun uploadPaymentSnap(uri: Uri): Flow<ApiResult> = app.ui.UploadUriFlow(this, uri).flowOn(Dispatchers.IO).uploadedName()

    /** The upload lambdas' success carries the whole response; the screens read its data, the stored file name. */
    private fun Flow<*>.uploadedName(): Flow<ApiResult> =
        map { v -> (v as? app.api.Success)?.let { ok -> (ok.data as? com.obdazo.ims.model.NResponse<*>)?.let { app.api.Success(it.data, it.message) } } ?: v as ApiResult }

    /** Uploads a measurement photo (UploadUriLambda). */
    fun uploadMeasurementPhoto(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UploadUriLambda(this@DashboardRepository, uri).invoke(this) }.flowOn(Dispatchers.IO)

    /** Replaces the gym's logo (UploadImageCall). */
    fun uploadGymLogo(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { UploadImageCall(this@DashboardRepository, uri) }.flowOn(Dispatchers.IO)

    /** Approves a client's pending order (OrderRequestCoroutine). */
    fun approveOrderFlow(order: com.obdazo.ims.model.OrderVo): Flow<Any?> =
        flow<Any?> { app.ui.OrderRequestCoroutine(this@DashboardRepository, order).invoke(this) }.flowOn(Dispatchers.IO)

    /** A client's attendance between two dates (UserSearchFlow). */
    fun loadClientAttendance(clientToken: String, fromDate: String, toDate: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UserSearchFlow(this@DashboardRepository, clientToken, fromDate, toDate).invoke(this) }
            .flowOn(Dispatchers.IO)

    /** A page of the chat with a client (FetchPagedLambda). */
    fun loadChat(clientToken: String, start: Int, count: Int): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchPagedLambda(this@DashboardRepository, clientToken, start, count).invoke(this) }
            .flowOn(Dispatchers.IO)

    /** The clients the gym has chatted with (RequestCollectorState). */
    fun loadChatUsers(): Flow<Any?> =
        flow<Any?> { app.ui.RequestCollectorState(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Replaces the signed-in user's own photo (UriRequestSuspend). */
    fun uploadOwnPhoto(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UriRequestSuspend(this, this@DashboardRepository, uri) }.flowOn(Dispatchers.IO)

    /** Uploads a client's profile photo (UriRequestLambda). */
    fun uploadClientPhoto(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UriRequestLambda(this@DashboardRepository, uri).invoke(this) }.flowOn(Dispatchers.IO)

    /** Saves a client's edited profile (UserVoFlowBlock). */
    fun saveClientProfile(user: com.obdazo.ims.model.UserVo): Flow<Any?> =
        flow<Any?> { app.ui.UserVoFlowBlock(this@DashboardRepository, user, null).invoke(this) }.flowOn(Dispatchers.IO)

    /** The payments collected between two dates (KeyedResponseFetcher). */
    fun loadCollections(fromDate: String, toDate: String): Flow<Any?> =
        flow<Any?> { app.ui.KeyedResponseFetcher(this@DashboardRepository, fromDate, toDate).fetch(this) }.flowOn(Dispatchers.IO)

    /** Customer documents matching the request (placeOrder of PlaceOrderLambda2). */
    fun loadClientDocs(request: com.obdazo.ims.model.OrderRequestVo): Flow<ApiResult> =
        flow<ApiResult> { placeOrder(this@DashboardRepository, request) }.flowOn(Dispatchers.IO)

    /** The day book between two dates (apiCallCollector). */
    fun loadDayBook(fromDate: String, toDate: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.apiCallCollector(this@DashboardRepository, fromDate, toDate, this) }.flowOn(Dispatchers.IO)

    /** The gym's discount offers (RequestCoroutine3). */
    fun loadOffers(): Flow<ApiResult?> =
        flow<ApiResult?> { app.ui.RequestCoroutine3(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The gym's equipment list. */
    fun loadEquipments(): Flow<Any?> = userRequestFlow { api.getEquipmentList() }

    /** The expense categories for a request; an error gives an empty list. */
    suspend fun findAllExpanseCategories(request: RequestVo): List<com.obdazo.ims.model.ExpanseCategoryVo> {
        val result = loadExpenseCategories(request).last()
        return ((result as? app.api.Success)?.data as? List<*>).orEmpty()
            .filterIsInstance<com.obdazo.ims.model.ExpanseCategoryVo>()
    }

    /** The expenses matching the request; an error gives an empty list. */
    suspend fun findAllExpanses(request: com.obdazo.ims.model.ExpanseRequestVo): List<com.obdazo.ims.model.ExpanseVo> {
        val result = userRequest { api.getExpensesList(request) }
        return ((result as? app.api.Success)?.data as? List<*>).orEmpty()
            .filterIsInstance<com.obdazo.ims.model.ExpanseVo>()
    }

    /** The FAQ list (UserPageFetchLambda). */
    fun loadFaqs(): Flow<Any> =
        flow<Any> { app.ui.UserPageFetchLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Asks for a password reset mail for the account of [user] (its mobile). */
    fun requestPasswordMail(user: com.obdazo.ims.model.UserVo): Flow<Any?> =
        userRequestFlow { api.gymAdminForgotPasswordByEmail(user) }

    /**
     * Applies [change] to the gym's current profile (read from the server with the signed-in
     * user's profile) and saves it (gymInfoRequestCoroutine). A saved profile is also stored in
     * the session, so the other screens show it.
     */
    fun updateGymProfileWith(change: (com.obdazo.ims.model.GymInfoVo) -> Unit): Flow<ApiResult> = flow<ApiResult> {
        val gymInfo = try {
            api.getGymAdminUsersProfile().data?.gymInfoVo
        } catch (e: Exception) {
            emit(app.api.LoadingState())
            emit(app.mapper.ResponseMapper.mapError(e))
            return@flow
        }
        if (gymInfo == null) {
            emit(app.api.ErrorResult(com.obdazo.ims.network.NetworkException("Gym details not found", 0)))
            return@flow
        }
        change(gymInfo)
        var saved = false
        val relay = object : kotlinx.coroutines.flow.FlowCollector<ApiResult> {
            override suspend fun emit(value: ApiResult) {
                if (value is app.api.Success) saved = true
                this@flow.emit(value)
            }
        }
        relay.gymInfoRequestCoroutine(this@DashboardRepository, gymInfo)
        if (saved) {
            val prefs = app.session.EncryptedPrefs(context)
            app.session.SessionManager(prefs, app.session.MenuPermission(prefs), app.session.PrtOrderStore(prefs))
                .saveGymInfo(gymInfo)
        }
    }.flowOn(Dispatchers.IO)

    /** Signs in (UserUpdateLambda2). */
    fun signIn(user: com.obdazo.ims.model.UserVo): Flow<Any> =
        flow<Any> { app.ui.UserUpdateLambda2(this@DashboardRepository, user).invoke(this) }.flowOn(Dispatchers.IO)

    /** Stores a signed-in user (with the gym, menu and last partner order) in the session. */
    suspend fun saveSessionUser(user: com.obdazo.ims.model.UserVo) = kotlinx.coroutines.withContext(Dispatchers.IO) {
        val prefs = app.session.EncryptedPrefs(context)
        app.session.SessionManager(prefs, app.session.MenuPermission(prefs), app.session.PrtOrderStore(prefs)).saveUser(user)
    }

    /** Whether a gym already uses this mobile, for numbers outside India (TwoKeyFetchLambda). */
    fun checkGymMobile(countryCode: String, mobile: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.TwoKeyFetchLambda(this@DashboardRepository, countryCode, mobile).invoke(this) }.flowOn(Dispatchers.IO)

    /** Sends a registration OTP to an Indian mobile (FetchByKeyJob). */
    fun sendGymOtp(mobile: String): Flow<Any?> =
        flow<Any?> { app.ui.FetchByKeyJob(this@DashboardRepository, mobile).collect(this) }.flowOn(Dispatchers.IO)

    /** Checks a registration OTP (QueryStringPairLambda). */
    fun verifyGymOtp(mobile: String, otp: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.QueryStringPairLambda(this@DashboardRepository, mobile, otp).invoke(this) }.flowOn(Dispatchers.IO)

    /** Sends a password-reset OTP to a staff mobile (StringFetchTask). */
    fun sendResetOtp(mobile: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.StringFetchTask(this@DashboardRepository, mobile).invoke(this) }.flowOn(Dispatchers.IO)

    /** Checks a password-reset OTP (FetchResponseLambda). */
    fun verifyResetOtp(mobile: String, otp: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchResponseLambda(this@DashboardRepository, mobile, otp).invoke(this) }.flowOn(Dispatchers.IO)

    /** Signs this device out (DeviceInfoSubmitLambda). */
    fun signOut(device: com.obdazo.ims.model.DeviceInfo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.DeviceInfoSubmitLambda(this@DashboardRepository, device).invoke(this) }.flowOn(Dispatchers.IO)

    /** The signed-in user's profile (LoadDataLambda). */
    fun loadOwnProfile(): Flow<Any?> =
        flow<Any?> { app.ui.LoadDataLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The staff users (UserListFlowBlock). */
    fun loadStaff(): Flow<Any?> = loadStaffUsers()

    /** The menu permissions of a staff user group (FetchByIdLambda). */
    fun loadGroupPermissions(groupId: Int): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchByIdLambda(this@DashboardRepository, groupId).invoke(this) }.flowOn(Dispatchers.IO)

    /** The WhatsApp message templates (SubmitRequestLambda). */
    fun loadMsgTemplates(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SubmitRequestLambda(this@DashboardRepository, request).invoke(this) }.flowOn(Dispatchers.IO)

    /** The refund policy page (NoArgFetchLambda). */
    fun loadRefundPolicy(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.NoArgFetchLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The terms and conditions page (LoadDataLambda2). */
    fun loadTerms(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.LoadDataLambda2(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The privacy policy page (UserRefreshSuspend). */
    fun loadPrivacyPolicy(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UserRefreshSuspend(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The about page (ChatListFlowLambda). */
    fun loadAboutPage(): Flow<Any> =
        flow<Any> { app.ui.ChatListFlowLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Client orders matching the request (SubmitOrderSuspend). */
    fun loadClientOrders(request: com.obdazo.ims.model.OrderRequestVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SubmitOrderSuspend(this, this@DashboardRepository, request) }.flowOn(Dispatchers.IO)

    /** Creates a partner plan order (PrtOrderSubmitLambda). */
    fun createPartnerOrder(order: com.obdazo.ims.model.PrtOrderVo): Flow<Any?> =
        flow<Any?> { app.ui.PrtOrderSubmitLambda(this@DashboardRepository, order).invoke(this) }.flowOn(Dispatchers.IO)

    /** Sends a partner order's payment for verification (PrtOrderSubmit). */
    fun verifyPartnerPayment(order: com.obdazo.ims.model.PrtOrderVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.PrtOrderSubmit(this@DashboardRepository, order).invoke(this) }.flowOn(Dispatchers.IO)

    /** A partner plan with its offers (StringRequestSuspend). */
    fun loadPartnerPlan(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.StringRequestSuspend(this, this@DashboardRepository, token) }.flowOn(Dispatchers.IO)

    /** The partner plans on sale (PostNoArgRequestLambda). */
    fun loadPartnerPlans(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.PostNoArgRequestLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Uploads a new gym's logo during registration (UploadImageCollector). */
    fun uploadNewLogo(uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UploadImageCollector(this@DashboardRepository, uri).invoke(this) }.flowOn(Dispatchers.IO)

    /** The states (LoadResponseLambda). */
    fun loadStates(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.LoadResponseLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** The cities of a state (fetchById). */
    fun loadCities(stateCode: String): Flow<ApiResult> = fetchById(stateCode).flowOn(Dispatchers.IO)

    /** Registers a new gym with its owner (userRequestCoroutine). */
    fun registerGym(user: com.obdazo.ims.model.UserVo): Flow<ApiResult> =
        flow<ApiResult> { userRequestCoroutine(this@DashboardRepository, user) }.flowOn(Dispatchers.IO)

    /** The daily tax report between two dates. */
    fun loadDailyTax(fromDate: String, toDate: String): Flow<Any?> = userRequestFlow { api.getGymTaxReportDaily(fromDate, toDate) }

    /** The monthly tax report between two dates. */
    fun loadMonthlyTax(fromDate: String, toDate: String): Flow<Any?> = userRequestFlow { api.getGymTaxReportMonthly(fromDate, toDate) }

    /** A client's ledger between two dates (sendRequest). */
    fun loadLedger(clientToken: String, fromDate: String, toDate: String): Flow<Any?> =
        flow(app.ui.sendRequest(this, clientToken, fromDate, toDate)).flowOn(Dispatchers.IO)

    /** The leads (visitors) between two dates (requestGymVisitors). */
    fun loadVisitors(fromDate: String, toDate: String): Flow<ApiResult> =
        flow<ApiResult> { requestGymVisitors(this@DashboardRepository, fromDate, toDate) }.flowOn(Dispatchers.IO)

    /** The base plan templates (basePlanTemplateRequestCoroutine). */
    fun loadPlanTemplates(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { basePlanTemplateRequestCoroutine(this@DashboardRepository, request) }.flowOn(Dispatchers.IO)

    /** The SMS history (SubmitRequestLambda3). */
    fun loadSmsLogs(request: RequestVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SubmitRequestLambda3(this@DashboardRepository, request).invoke(this) }.flowOn(Dispatchers.IO)

    /** A client's diet plan, all days (SuspendFetchQueryLambda). */
    fun loadClientDietPlan(clientToken: String, planToken: String): Flow<Any> =
        flow<Any> { app.ui.SuspendFetchQueryLambda(0, this@DashboardRepository, clientToken, planToken).invoke(this) }.flowOn(Dispatchers.IO)

    /** A client's details by token (FetchDetailsLambda). */
    fun loadClient(clientToken: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchDetailsLambda(this@DashboardRepository, clientToken).invoke(this) }.flowOn(Dispatchers.IO)

    /** The invoice clauses (FetchOrderLambda). */
    fun loadInvoiceClause(): Flow<ApiResult> =
        flow<ApiResult> { FetchOrderLambda(this@DashboardRepository) }.flowOn(Dispatchers.IO)

    /** Saves the invoice clauses (InvoiceClauseLambda). */
    fun saveInvoiceClause(clause: com.obdazo.ims.model.InvoiceClauseVo): Flow<ApiResult> =
        flow<ApiResult> { app.ui.InvoiceClauseLambda(this@DashboardRepository, clause).invoke(this) }.flowOn(Dispatchers.IO)

    /** A batch with its clients (KeywordQueryLambda). */
    fun loadBatchDetail(batchToken: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.KeywordQueryLambda(this@DashboardRepository, batchToken).invoke(this) }.flowOn(Dispatchers.IO)

    /** The clients whose subscription expired by a date (fetchByKey). */
    fun loadExpiredClients(tillDate: String): Flow<Any?> =
        flow<Any?> { fetchByKey(this@DashboardRepository, tillDate) }.flowOn(Dispatchers.IO)

    // ---- (user) further requests of the user screens.

    /** Deletes a batch (fetchReceipt). */
    fun deleteBatchFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { fetchReceipt(this@DashboardRepository, token) }.flowOn(Dispatchers.IO)

    /** Deletes a client document (SearchLambda). */
    fun deleteClientDocFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SearchLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes an expense (FetchResultCoroutine). */
    fun deleteExpenseFlow(token: String): Flow<Any> =
        flow<Any> { app.ui.FetchResultCoroutine(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a client measurement (PostStringRequestLambda). */
    fun deleteMeasurementFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.PostStringRequestLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a message template (StringRequestFlow). */
    fun deleteMsgTemplateFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.StringRequestFlow(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Removes a linked staff user (SearchRequestLambda). */
    fun deleteStaffFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.SearchRequestLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a membership plan price (SuspendFetchTokenLambda). */
    fun deletePlanPriceFlow(token: String): Flow<Any> =
        flow<Any> { app.ui.SuspendFetchTokenLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Declines a client's pending join request (DeclineOrderRequest with "Decline"). */
    fun declineClientRequest(token: String): Flow<ApiResult> =
        flow<ApiResult> { DeclineOrderRequest(this@DashboardRepository, token, "Decline") }.flowOn(Dispatchers.IO)

    /** Deletes a visitor entry. */
    fun deleteVisitor(token: String): Flow<ApiResult> = userRequestFlow { api.deleteGymVisitor(token) }

    /** Deletes one attendance entry (stringRequestCoroutine). */
    fun deleteAttendance(token: String): Flow<ApiResult> =
        flow<ApiResult> { stringRequestCoroutine(this@DashboardRepository, token) }.flowOn(Dispatchers.IO)

    /** Adds gift days to a client's order (ActivityLogFlowLambda: filter = order token, page = days). */
    fun extendOrderDays(token: String, days: Int): Flow<Any> =
        flow<Any> { app.ui.ActivityLogFlowLambda(days, this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Saves (renames) an expense category (fetchExpanseCategory). */
    fun saveExpenseCategory(category: com.obdazo.ims.model.ExpanseCategoryVo): Flow<Any> =
        flow<Any> { fetchExpanseCategory(this, this@DashboardRepository, category) }.flowOn(Dispatchers.IO)

    /** Saves a payment or refund of a client (submitTransaction). */
    fun submitRefund(tx: com.obdazo.ims.model.TxInOutVo): Flow<Any?> =
        flow<Any?> { submitTransaction(this@DashboardRepository, tx).invoke(this) }.flowOn(Dispatchers.IO)

    /** Saves a membership plan (PlanRequestCoroutine). */
    fun saveMemberPlan(plan: com.obdazo.ims.model.BasePlanVo): Flow<ApiResult?> =
        flow<ApiResult?> { app.ui.PlanRequestCoroutine(this@DashboardRepository, plan).invoke(this) }.flowOn(Dispatchers.IO)

    /** The setup wizard's state (FetchDefaultJob). */
    fun loadWizard(): Flow<Any?> =
        flow<Any?> { app.ui.FetchDefaultJob(this@DashboardRepository).collect(this) }.flowOn(Dispatchers.IO)

    /** Sets a new password after the forgot-password check (saveUser coroutine). */
    fun resetForgotPassword(user: com.obdazo.ims.model.UserVo): Flow<Any?> =
        flow<Any?> { this.saveUser(this@DashboardRepository, user) }.flowOn(Dispatchers.IO)

    /** Uploads a client's id document (UploadClientIdLambda). */
    fun uploadClientDocument(clientId: Int, uri: Uri): Flow<ApiResult> =
        flow<ApiResult> { app.ui.UploadClientIdLambda(this@DashboardRepository, uri, clientId).invoke(this) }.flowOn(Dispatchers.IO)

    /** The clients that can get notifications (FetchRequestLambda). */
    fun loadNotifiableClients(): Flow<ApiResult> =
        flow<ApiResult> { app.ui.FetchRequestLambda(this@DashboardRepository).invoke(this) }.flowOn(Dispatchers.IO)

    /** Changes the signed-in user's email. */
    fun updateEmail(user: com.obdazo.ims.model.UserVo): Flow<ApiResult> = userRequestFlow { api.updateProfileEmail(user) }

    /** Approves a client's pending join request (ResponseSuspendLambda with "Approve"). */
    fun approveClientRequestFlow(token: String): Flow<ApiResult> =
        flow<ApiResult> { DeclineOrderRequest(this@DashboardRepository, token, "Approve") }.flowOn(Dispatchers.IO)

    /** Deletes an expense category (QueryFetchLambda). */
    fun deleteExpenseCategory(token: String): Flow<Any?> =
        flow<Any?> { app.ui.QueryFetchLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Resets a staff user's password to the mobile number (KeywordFetchLambda). */
    fun resetStaffPassword(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.KeywordFetchLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** A client payment/refund with its details, for editing (GetStringRequestLambda). */
    fun loadTransaction(token: String): Flow<ApiResult> =
        flow<ApiResult> { app.ui.GetStringRequestLambda(this@DashboardRepository, token).invoke(this) }.flowOn(Dispatchers.IO)

    /** Deletes a client payment/refund. */
    fun deleteTransaction(token: String): Flow<ApiResult> = userRequestFlow { api.deleteClientPaymentRefund(token) }

    /** Moves a client to another batch. */
    fun changeClientBatch(clientToken: String, batchToken: String): Flow<ApiResult> =
        userRequestFlow { api.updateClientBatch(clientToken, batchToken) }

    /** The file name of a client's id card (fetchClientIdCard). */
    fun loadClientIdCard(token: String): Flow<Any> =
        flow<Any> { fetchClientIdCard(this@DashboardRepository, token) }.flowOn(Dispatchers.IO)

    /** The message templates for a client (FetchByIdJob). */
    fun loadClientTemplates(clientId: Int): Flow<Any?> =
        flow<Any?> { app.ui.FetchByIdJob(this@DashboardRepository, clientId).collect(this) }.flowOn(Dispatchers.IO)

    /** Saves a client measurement. */
    fun saveMeasurementFlow(data: com.obdazo.ims.model.MeasurementDataVo): Flow<ApiResult> =
        userRequestFlow { api.saveClientMeasurement(data) }

    /** The expenses matching [request]. */
    fun loadExpensesFlow(request: com.obdazo.ims.model.ExpanseRequestVo): Flow<ApiResult> =
        userRequestFlow { api.getExpensesList(request) }

    /** Reports the gym's setup wizard as completed. */
    fun completeWizard(): Flow<ApiResult> = userRequestFlow { api.saveWizardComplete() }
}
