/*
 * Declares the HTTP calls made to one back end. Each suspend function names a path relative to the
 * Retrofit base URL. Arguments travel in one of three ways: as URL query parameters on GET, as a
 * single body serialized by the Retrofit instance's converter on POST, or as multipart parts for
 * file uploads. Every reply is parsed into NResponse with a typed payload, and the payload's
 * declared nullability tells callers whether to expect null. The interface shares no state between
 * methods and imposes no call order; each function must be called from a coroutine and suspends
 * until the response is read.
 */
package app.api

import com.obdazo.ims.model.ActivityLogVo
import com.obdazo.ims.model.AppConfigVo
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.ChatVo
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.model.CxDocumentVo
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.DashboardDataVo
import com.obdazo.ims.model.DeviceInfo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.EquipmentVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.ExpanseCategoryVo
import com.obdazo.ims.model.ExpanseRequestVo
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.FaqVo
import com.obdazo.ims.model.FeedCommentVo
import com.obdazo.ims.model.FeedItemVo
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.InvoiceClauseVo
import com.obdazo.ims.model.InvoicePrintVo
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.MenuPermRequestVo
import com.obdazo.ims.model.MsgTemplateVo
import com.obdazo.ims.model.NResponse
import com.obdazo.ims.model.NotificationRequestVo
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.PrtOrderVo
import com.obdazo.ims.model.PrtPlanVo
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.QueryVo
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.RestObject
import com.obdazo.ims.model.SMSLogVo
import com.obdazo.ims.model.TaxReportVo
import com.obdazo.ims.model.TemplatePlanVo
import com.obdazo.ims.model.TxInOutVo
import com.obdazo.ims.model.TxInfoVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WCategoryVo
import com.obdazo.ims.model.WizardVo
import com.obdazo.ims.model.WorkoutPlanDataVo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Holds no fields; implementations come from Retrofit reading these annotations, so every path
 * string, query name and part name must match the server letter for letter, including case
 * (compare Token, token and planToken below). For a suspend function with a plain return type, a
 * non-2xx status is thrown as an HttpException and a network failure as an IOException rather than
 * returned, so callers need to catch both around each call.
 */
interface GymApi {

	// ================ Master DDL Service =======================

	@GET("GetVerifyGymOTP")
	suspend fun verifyGymOtp(@Query("Mobile") mobile: String?,
	                         @Query("OTP") otp: String?): NResponse<String>

	/**
	 * If mobile is null, Retrofit drops the Mobile parameter entirely rather than sending an empty
	 * value, so the request reaches GetGenerateGymOTP with no query string.
	 */
	@GET("GetGenerateGymOTP")
	suspend fun generateGymOtp(@Query("Mobile") mobile: String?): NResponse<Boolean>

	/**
	 * Both values are URL-encoded query parameters, e.g. code "1" and mobile "5550100" give
	 * GetCheckGymMobileExists?CountryCode=1&Mobile=5550100; the payload is declared String?, so a
	 * null inside NResponse is an outcome callers must handle.
	 */
	@GET("GetCheckGymMobileExists")
	suspend fun checkGymMobileExists(@Query("CountryCode") code: String?,
	                                 @Query("Mobile") mobile: String?): NResponse<String?>

	@GET("GetStateDDL")
	suspend fun getStateDdl(): NResponse<List<DDItemVo>>

	/**
	 * A null stateCode omits StateCode, so the server receives GetCityDDL with no parameters at
	 * all.
	 */
	@GET("GetCityDDL")
	suspend fun getCityDdl(@Query("StateCode") stateCode: String?): NResponse<List<DDItemVo>>

	@GET("GetPaymentModeList")
	suspend fun getPaymentModeList(): NResponse<List<DDItemVo>>

	/// ==================== General Service =================
	@GET("GetAppConfig")
	suspend fun getAppConfig(@Query("appid") appid: String?): NResponse<AppConfigVo?>

	/**
	 * This and the three page-info calls below take no input and return String?, so a successful
	 * NResponse may still carry no text.
	 */
	@GET("GetPrivacyPolicyPageInfo")
	suspend fun getPrivacyPolicyPageInfo(): NResponse<String?>

	@GET("GetAboutPageInfo")
	suspend fun getAboutPageInfo(): NResponse<String?>

	@GET("GetTermAndConditionsPageInfo")
	suspend fun getTermAndConditionsPageInfo(): NResponse<String?>

	@GET("GetRefundPolicyPageInfo")
	suspend fun getRefundPolicyPageInfo(): NResponse<String?>

	/**
	 * Both page values are non-null Ints turned into decimal text, so getFaqs(2, 20) requests
	 * GetFAQs?PageNo=2&PageSize=20; nothing here checks the range, so zero or negative numbers
	 * reach the server unchanged.
	 */
	@GET("GetFAQs")
	suspend fun getFaqs(@Query("PageNo") pageNo: Int,
	                    @Query("PageSize") pageSize: Int): NResponse<List<FaqVo>>

	/**
	 * The list itself is nullable, so a null list and an empty list are separate cases for the
	 * caller.
	 */
	@GET("GetWizard")
	suspend fun getWizard(): NResponse<List<WizardVo>?>

	@GET("GetGenerateClientOTP")
	suspend fun generateClientOtp(@Query("Mobile") mobile: String?): NResponse<Boolean>

	/**
	 * The payload here is String, while the forgot-password verify call below is typed String?;
	 * only the latter declares that its payload may be null.
	 */
	@GET("GetVerifyClientOTP")
	suspend fun verifyClientOtp(@Query("Mobile") mobile: String?,
	                            @Query("OTP") otp: String?): NResponse<String>

	@GET("GetGenerateClientForgotPasswordOTP")
	suspend fun generateClientForgotPasswordOtp(@Query("Mobile") mobile: String?): NResponse<Boolean>

	@GET("GetVerifyClientForgotPasswordOTP")
	suspend fun verifyClientForgotPasswordOtp(@Query("Mobile") mobile: String?,
	                                          @Query("OTP") otp: String?): NResponse<String?>

	/// ==================== User Service =================
	@POST("SaveGym")
	suspend fun saveGym(@Body userVo: UserVo?): NResponse<UserVo>

	@POST("UpdateProfileEmail")
	suspend fun updateProfileEmail(@Body userVo: UserVo?): NResponse<UserVo>

	/**
	 * UserVo is both the body sent and the payload type parsed back, so values the server fills in
	 * arrive in a new object and the argument passed in is not updated.
	 */
	@POST("Login")
	suspend fun login(@Body userVo: UserVo?): NResponse<UserVo>

	@GET("GetGymAdminUsersProfile")
	suspend fun getGymAdminUsersProfile(): NResponse<UserVo>

	@GET("GetGenerateGymAdminForgotPasswordOTP")
	suspend fun generateGymAdminForgotPasswordOtp(@Query("Mobile") mobile: String?): NResponse<Boolean>

	@GET("GetVerifyGymAdminForgotPasswordOTP")
	suspend fun verifyGymAdminForgotPasswordOtp(@Query("Mobile") mobile: String?,
	                                            @Query("OTP") otp: String?): NResponse<String?>

	/**
	 * Unlike the nullable UserVo bodies above, this call and GymAdminChangeForgotPassword take a
	 * non-null UserVo, so Kotlin callers cannot trigger the null-body failure here.
	 */
	@POST("GymAdminForgotPasswordByEmail")
	suspend fun gymAdminForgotPasswordByEmail(@Body userVo: UserVo): NResponse<Boolean>

	@POST("GymAdminChangeForgotPassword")
	suspend fun gymAdminChangeForgotPassword(@Body userVo: UserVo): NResponse<Boolean>

	@POST("GymAdminChangePassword")
	suspend fun gymAdminChangePassword(@Body userVo: UserVo?): NResponse<Boolean>

	@POST("GymAdminUpdateDeviceToken")
	suspend fun gymAdminUpdateDeviceToken(@Body deviceInfo: DeviceInfo): NResponse<Boolean>

	/**
	 * Logging out is a POST carrying the same DeviceInfo type used to register the token just
	 * above, and it reports only a Boolean.
	 */
	@POST("GymAdminLogOut")
	suspend fun gymAdminLogOut(@Body deviceInfo: DeviceInfo): NResponse<Boolean>

	/**
	 * Only a Boolean comes back, so the caller must keep its own GymInfoVo current; updateGymLogo
	 * below is the call that returns a GymInfoVo.
	 */
	@POST("UpdateGymProfile")
	suspend fun updateGymProfile(@Body gymInfoVo: GymInfoVo): NResponse<Boolean>

	@POST("GetGymQRFileA4Landscape")
	suspend fun getGymQrFileA4Landscape(@Body gymInfoVo: GymInfoVo): NResponse<String>

	@Multipart
	@POST("UpdateGymLogo")
	suspend fun updateGymLogo(@Part image: MultipartBody.Part): NResponse<GymInfoVo>

	@Multipart
	@POST("UploadNewGymLogo")
	suspend fun uploadNewGymLogo(@Part image: MultipartBody.Part): NResponse<String>

	@POST("RemoveGymAccount")
	suspend fun removeGymAccount(@Body userVo: UserVo): NResponse<Boolean>

	/**
	 * Same pattern as the logo pair: this call returns a full UserVo, and UploadGymUserImage
	 * returns only a String.
	 */
	@Multipart
	@POST("UpdateGymUserProfileImage")
	suspend fun updateGymUserProfileImage(@Part image: MultipartBody.Part): NResponse<UserVo>

	@Multipart
	@POST("UploadGymUserImage")
	suspend fun uploadGymUserImage(@Part image: MultipartBody.Part): NResponse<String>

	/**
	 * RequestVo? is nullable in the signature, but Retrofit refuses a null body locally; the same
	 * holds for every POST below whose body type ends in ?.
	 */
	@POST("GetGymDashboard")
	suspend fun getGymDashboard(@Body requestVo: RequestVo?): NResponse<DashboardDataVo>

	@GET("GetGymBatchList")
	suspend fun getGymBatchList(): NResponse<List<BatchVo>?>

	@GET("GetGymBatchDetail")
	suspend fun getGymBatchDetail(@Query("Token") token: String?): NResponse<BatchVo>

	@POST("GetGymAdminUsersList")
	suspend fun getGymAdminUsersList(@Body requestVo: RequestVo?): NResponse<List<UserVo>?>

	@POST("AddGymAdminUser")
	suspend fun addGymAdminUser(@Body userVo: UserVo): NResponse<UserVo>

	/**
	 * The query name is lowercase token here while most lookups use Token; the spelling must match
	 * the server exactly, so the two cannot be unified on this side alone.
	 */
	@GET("DeleteGymAdminUsers")
	suspend fun deleteGymAdminUsers(@Query("token") token: String?): NResponse<Boolean>

	@GET("GetGymAdminUsersGroupList")
	suspend fun getGymAdminUsersGroupList(): NResponse<List<DDItemVo>>

	@GET("ResetGymAdminUsersPassword")
	suspend fun resetGymAdminUsersPassword(@Query("token") token: String?): NResponse<Boolean>

	/**
	 * GroupId is a non-null Int and is always present, so getGymUserGroupPermissions(3) requests
	 * GetGymUserGroupPermissions?GroupId=3.
	 */
	@GET("GetGymUserGroupPermissions")
	suspend fun getGymUserGroupPermissions(@Query("GroupId") groupId: Int): NResponse<List<MenuItemVo>>

	@POST("SaveGymUserGroupPermissions")
	suspend fun saveGymUserGroupPermissions(@Body menuPermRequestVo: MenuPermRequestVo): NResponse<Boolean>

	@POST("ClientRegistrationByGymV2")
	suspend fun clientRegistrationByGymV2(@Body userVo: UserVo): NResponse<UserVo>

	@POST("GetClientList")
	suspend fun getClientList(@Body requestVo: RequestVo?): NResponse<List<UserVo>?>

	@GET("GetClientDetails")
	suspend fun getClientDetails(@Query("Token") token: String?): NResponse<UserVo?>

	/**
	 * Each parameter is dropped independently when null; with countryCode null and mobile
	 * "5550100" the URL is GetClientDetailsByMobile?Mobile=5550100. The payload is typed UserVo?
	 * and may be null.
	 */
	@GET("GetClientDetailsByMobile")
	suspend fun getClientDetailsByMobile(@Query("CountryCode") countryCode: String?,
	                                     @Query("Mobile") mobile: String?): NResponse<UserVo?>

	@Multipart
	@POST("UploadClientProfileImageByGym")
	suspend fun uploadClientProfileImageByGym(@Part image: MultipartBody.Part): NResponse<String?>

	@POST("ClientUpdateProfileByGym")
	suspend fun clientUpdateProfileByGym(@Body clientVo: UserVo): NResponse<UserVo>

	@POST("SendNotificationToClient")
	suspend fun sendNotificationToClient(@Body notificationVo: NotificationRequestVo): NResponse<Int>

	/**
	 * Status is free text: whatever string the caller passes is URL-encoded as is, so
	 * approveClientRequest("t1", "A") gives ApproveClientRequest?token=t1&Status=A, with the two
	 * names differing in case.
	 */
	@GET("ApproveClientRequest")
	suspend fun approveClientRequest(@Query("token") token: String?,
	                                 @Query("Status") status: String?): NResponse<Boolean>

	/**
	 * Both filters are Strings, so callers must pass values the server recognizes; a null for
	 * either drops just that parameter.
	 */
	@GET("GetClientWithBalanceList")
	suspend fun getClientWithBalanceList(@Query("BalanceType") balType: String?,
	                                     @Query("IsClient") isClient: String?): NResponse<List<UserVo>>

	@POST("GetSmsHistoryReport")
	suspend fun getSmsHistoryReport(@Body requestVo: RequestVo?): NResponse<List<SMSLogVo>>

	/**
	 * All three are non-null Ints and always sent, so (1, 1, 25) gives
	 * GetSupportTicketList?StatusId=1&PageNo=1&PageSize=25.
	 */
	@GET("GetSupportTicketList")
	suspend fun getSupportTicketList(@Query("StatusId") statusId: Int,
	                                 @Query("PageNo") pageNo: Int,
	                                 @Query("PageSize") pageSize: Int): NResponse<List<QueryVo>>

	@GET("GetSupportTicketDetail")
	suspend fun getSupportTicketDetail(@Query("Token") token: String?): NResponse<QueryVo>

	@POST("SaveSupportTicket")
	suspend fun saveSupportTicket(@Body queryVo: QueryVo?): NResponse<String?>

	@POST("SaveSupportTicketLog")
	suspend fun saveSupportTicketLog(@Body queryLog: QueryLogVo?): NResponse<QueryLogVo>

	@Multipart
	@POST("UploadSupportTicketFile")
	suspend fun uploadSupportTicketFile(@Part image: MultipartBody.Part): NResponse<String>

	/// ==================== Diet Service =================
	@POST("AddDietPlan")
	suspend fun addDietPlan(@Body dietPlanVo: DietDataVo?): NResponse<DietDataVo>

	@POST("AddDietPlanDetail")
	suspend fun addDietPlanDetail(@Body dietItem: DietItemVo?): NResponse<DietItemVo>

	@GET("GetDietType")
	suspend fun getDietType(): NResponse<List<DDItemVo>>

	@GET("GetDietCategory")
	suspend fun getDietCategory(): NResponse<List<DDItemVo>>

	@POST("GetDietItemList")
	suspend fun getDietItemList(@Body requestVo: RequestVo?): NResponse<List<DietItemVo>>

	@POST("GetDietPlanList")
	suspend fun getDietPlanList(@Body requestVo: RequestVo?): NResponse<List<DietDataVo>>

	@GET("DeleteDietPlanDetail")
	suspend fun deleteDietPlanDetail(@Query("Token") token: String?): NResponse<Boolean>

	/**
	 * deleteDietPlanDay("p1", 4) requests DeleteDietPlanDay?planToken=p1&Day=4; the day number is
	 * not range-checked before sending.
	 */
	@GET("DeleteDietPlanDay")
	suspend fun deleteDietPlanDay(@Query("planToken") token: String?,
	                              @Query("Day") day: Int): NResponse<Boolean>

	/**
	 * Sends two parts: the caller-built image part, and a part named json whose content is the
	 * RequestBody exactly as constructed. The caller therefore chooses its media type and text;
	 * Retrofit only adds the json name to its Content-Disposition header.
	 */
	@Multipart
	@POST("UpdateDietPlanImage")
	suspend fun updateDietPlanImage(@Part image: MultipartBody.Part,
	                                @Part("json") requestBody: RequestBody): NResponse<DietDataVo>

	@GET("GetDietPlanDetail")
	suspend fun getDietPlanDetail(@Query("Token") token: String?): NResponse<DietDataVo>

	@GET("GetDietPlanTemplateDetail")
	suspend fun getDietPlanTemplateDetail(@Query("Token") token: String?): NResponse<DietDataVo>

	/**
	 * The argument named planToken is sent as lowercase token and days as Day. Here days is a
	 * String, unlike the Int Day of deleteDietPlanDay, so whatever text the caller forms is sent
	 * after URL encoding.
	 */
	@GET("GetCopyDietDays")
	suspend fun getCopyDietDays(@Query("token") planToken: String?,
	                            @Query("Day") days: String?): NResponse<DietDataVo>

	@POST("GetDietPlanTemplateList")
	suspend fun getDietPlanTemplateList(@Body requestVo: RequestVo?): NResponse<List<DietDataVo>>

	/**
	 * The nullability is mixed: the two tokens are omitted when null, but Day is a non-null Int
	 * and always appears in the URL.
	 */
	@GET("GetClientDietPlanDetail")
	suspend fun getClientDietPlanDetail(@Query("clientToken") userToken: String?,
	                                    @Query("planToken") planToken: String?,
	                                    @Query("Day") days: Int): NResponse<DietDataVo>


	/// ==================== Expanse Management  =================

	@POST("SaveExpensesCategory")
	suspend fun saveExpensesCategory(@Body data: ExpanseCategoryVo): NResponse<ExpanseCategoryVo>

	/**
	 * Token is a non-null String here, so the parameter is always present in the URL; the same
	 * holds for the other delete calls below that take String.
	 */
	@GET("DeleteExpensesCategory")
	suspend fun deleteExpensesCategory(@Query("Token") token: String): NResponse<Boolean>

	@POST("GetExpensesCategoryList")
	suspend fun getExpensesCategoryList(@Body requestVo: RequestVo?): NResponse<List<ExpanseCategoryVo>>

	@POST("SaveExpenses")
	suspend fun saveExpenses(@Body data: ExpanseVo): NResponse<ExpanseVo>

	@GET("DeleteExpenses")
	suspend fun deleteExpenses(@Query("Token") token: String): NResponse<Boolean>

	/**
	 * The parameter is named part rather than image, but only the part's own headers reach the
	 * server, so the Kotlin name has no effect on the request.
	 */
	@Multipart
	@POST("UploadExpensesDoc")
	suspend fun uploadExpensesDoc(@Part part: MultipartBody.Part): NResponse<String>

	/**
	 * This call filters with ExpanseRequestVo rather than RequestVo, and its non-null type rules
	 * out the null-body failure.
	 */
	@POST("GetExpensesList")
	suspend fun getExpensesList(@Body requestVo: ExpanseRequestVo): NResponse<List<ExpanseVo>?>


	/// ==================== Exercise Management  =================
	@POST("AddExercisePlanDetailV2")
	suspend fun addExercisePlanDetailV2(@Body dataVo: WorkoutPlanDataVo): NResponse<Boolean>

	/**
	 * Same two-part shape as updateDietPlanImage: an image part plus a json part, here parsed back
	 * as the workout plan type.
	 */
	@Multipart
	@POST("UpdateExercisePlanImage")
	suspend fun updateExercisePlanImage(@Part image: MultipartBody.Part,
	                                    @Part("json") requestBody: RequestBody): NResponse<WorkoutPlanDataVo>

	/**
	 * token and Days are nullable Strings, each omitted when null; Days is plural here while the
	 * copy call below uses Day.
	 */
	@GET("GetExercisePlanDetailV2")
	suspend fun getExercisePlanDetailV2(@Query("token") token: String?,
	                                    @Query("Days") days: String?): NResponse<WorkoutPlanDataVo>

	@GET("GetExercisePlanTemplateDetailV2")
	suspend fun getExercisePlanTemplateDetailV2(@Query("token") token: String?,
	                                            @Query("Days") days: String?): NResponse<WorkoutPlanDataVo>

	@GET("GetCopyExerciseDaysV2")
	suspend fun getCopyExerciseDaysV2(@Query("token") planToken: String?,
	                                  @Query("Day") days: String?): NResponse<WorkoutPlanDataVo>

	/**
	 * The query name is lowercase day, against Day in DeleteDietPlanDay; the Int is always sent,
	 * so ("p1", 2) gives DeleteExerciseDay?planToken=p1&day=2.
	 */
	@GET("DeleteExerciseDay")
	suspend fun deleteExerciseDay(@Query("planToken") token: String?,
	                              @Query("day") days: Int): NResponse<Boolean>

	/**
	 * Both the list and its elements are declared nullable, so callers must handle a null list as
	 * well as null entries inside it.
	 */
	@POST("GetExerciseMasterList")
	suspend fun getExerciseMasterList(@Body master: RequestVo?): NResponse<List<ExerciseVo?>?>

	@POST("AddExercisePlan")
	suspend fun addExercisePlan(@Body planDataVo: WorkoutPlanDataVo): NResponse<WorkoutPlanDataVo>

	@GET("GetExerciseCategory")
	suspend fun getExerciseCategory(): NResponse<List<DDItemVo?>?>

	@GET("GetEquipmentListByExercise")
	suspend fun getEquipmentListByExercise(@Query("Token") token: String?): NResponse<List<EquipmentVo?>?>

	@POST("SaveEquipments")
	suspend fun saveEquipments(@Body response: RestObject): NResponse<Boolean>

	@POST("GetExercisePlanList")
	suspend fun getExercisePlanList(@Body requestVo: RequestVo?): NResponse<List<WorkoutPlanDataVo>>

	/**
	 * Unlike getExercisePlanList just above, the body here is a non-null RequestVo.
	 */
	@POST("GetExercisePlanTemplateList")
	suspend fun getExercisePlanTemplateList(@Body requestVo: RequestVo): NResponse<List<WorkoutPlanDataVo>>


	/**
	 * All three arguments are non-null, so every parameter is always in the URL, in contrast to
	 * the diet variant, whose tokens are dropped when null.
	 */
	@GET("GetClientExercisePlanDetail")
	suspend fun getClientExercisePlanDetail(@Query("clientToken") userToken: String,
	                                        @Query("planToken") planToken: String,
	                                        @Query("Day") days: Int): NResponse<WorkoutPlanDataVo>

	/**
	 * Only the elements are nullable here; the list itself is declared non-null.
	 */
	@GET("GetExercisePlanCategory")
	suspend fun getExercisePlanCategory(): NResponse<List<DDItemVo?>>

	@GET("DeleteExercisePlanCategory")
	suspend fun deleteExercisePlanCategory(@Query("token") token: String?): NResponse<Boolean>

	@POST("SaveExercisePlanCategory")
	suspend fun saveExercisePlanCategory(@Body wCategoryVo: WCategoryVo?): NResponse<WCategoryVo>

	@POST("GetExercisePlanCategoryList")
	suspend fun getExercisePlanCategoryList(@Body requestVo: RequestVo?): NResponse<List<WCategoryVo>>


	/// ==================== Coach Service  ===================

	@GET("GetCoachList")
	suspend fun getCoachList(): NResponse<List<CoachVo>>

	@POST("SaveCoach")
	suspend fun saveCoach(@Body coachVo: CoachVo): NResponse<CoachVo>

	@GET("DeleteCoach")
	suspend fun deleteCoach(@Query("Token") token: String): NResponse<Boolean>

	@GET("GetCoachTemplateList")
	suspend fun getCoachTemplateList(): NResponse<List<CoachVo>>

	@Multipart
	@POST("UploadCoachImage")
	suspend fun uploadCoachImage(@Part image: MultipartBody.Part): NResponse<String>

	/// ==================== Champion Service   ===================

	@GET("GetChampionsList")
	suspend fun getChampionsList(): NResponse<List<ChampionVo>>

	@POST("SaveChampion")
	suspend fun saveChampion(@Body data: ChampionVo): NResponse<ChampionVo>

	@GET("GetChampionsTemplateList")
	suspend fun getChampionsTemplateList(): NResponse<List<ChampionVo>>

	@GET("DeleteChampion")
	suspend fun deleteChampion(@Query("Token") token: String): NResponse<Boolean>

	@Multipart
	@POST("UploadChampionImage")
	suspend fun uploadChampionImage(@Part image: MultipartBody.Part): NResponse<String>

	/// ==================== Subscription Service   ===================

	@GET("GetGymOfferList")
	suspend fun getGymOfferList(): NResponse<List<DiscountVo>>

	@POST("SaveGymOffer")
	suspend fun saveGymOffer(@Body data: DiscountVo): NResponse<DiscountVo>

	/**
	 * Only Token is sent and no target status travels with it, so the server alone decides the
	 * resulting offer status.
	 */
	@GET("GymOfferUpdateStatus")
	suspend fun updateGymOfferStatus(@Query("Token") token: String): NResponse<Boolean>

	/**
	 * A null couponCode drops CouponCode from the URL; otherwise the code is URL-encoded, so
	 * spaces or symbols in it arrive intact.
	 */
	@GET("GymOfferValidateCouponCode")
	suspend fun validateGymOfferCouponCode(@Query("CouponCode") couponCode: String?): NResponse<Boolean>

	@GET("DeleteGymOffer")
	suspend fun deleteGymOffer(@Query("Token") token: String): NResponse<Boolean>

	// ===================== Clauses Service ======


	@GET("GetInvoiceClauseDetail")
	suspend fun getInvoiceClauseDetail(): NResponse<InvoiceClauseVo>

	/**
	 * The returned clause record is a freshly parsed object, separate from the one passed in.
	 */
	@POST("UpdateInvoiceClause")
	suspend fun updateInvoiceClause(@Body data: InvoiceClauseVo): NResponse<InvoiceClauseVo>

	// ===================== Message Template Service ======

	@POST("SaveWhatsappTemplate")
	suspend fun saveWhatsappTemplate(@Body data: MsgTemplateVo): NResponse<MsgTemplateVo>

	@GET("DeleteWhatsappTemplate")
	suspend fun deleteWhatsappTemplate(@Query("Token") token: String): NResponse<Boolean>

	@POST("GetWhatsappTemplateList")
	suspend fun getWhatsappTemplateList(@Body requestVo: RequestVo?): NResponse<List<MsgTemplateVo>>

	/**
	 * The path keeps the lowercase "for" of GetWhatsappTemplateListforClient; the path string, not
	 * the function name, is what gets requested. ClientId is an Int, unlike the token strings used
	 * to name clients elsewhere.
	 */
	@GET("GetWhatsappTemplateListforClient")
	suspend fun getWhatsappTemplateListForClient(@Query("ClientId") id: Int)
			: NResponse<List<MsgTemplateVo>>

	// ================ Activity Logs Service  ================

	@POST("GetGymDataLogs")
	suspend fun getGymDataLogs(@Body data: ActivityLogVo): NResponse<List<ActivityLogVo>>

	/// ================ RazorPay Service  ================
	@POST("SavePartnerOrderRazorpay")
	suspend fun savePartnerOrderRazorpay(@Body prtOrderVo: PrtOrderVo): NResponse<PrtOrderVo>

	/**
	 * Takes and returns PrtOrderVo like the save call above it; the reply is a new object, so the
	 * caller must copy any server-set values from it.
	 */
	@POST("UpdatePartnerOrderPaymentRazorpay")
	suspend fun updatePartnerOrderPaymentRazorpay(@Body prtOrderVo: PrtOrderVo): NResponse<PrtOrderVo>

	/// ================ Batch Service  ================
	@POST("SaveGymBatch")
	suspend fun saveGymBatch(@Body batchVo: BatchVo): NResponse<BatchVo>

	@GET("DeleteGymBatch")
	suspend fun deleteGymBatch(@Query("Token") token: String): NResponse<Boolean>

	/**
	 * Both tokens are nullable; if batchToken is null, the URL carries only clientToken.
	 */
	@GET("UpdateClientBatch")
	suspend fun updateClientBatch(@Query("clientToken") clientToken: String?,
	                              @Query("batchToken") batchToken: String?): NResponse<Boolean>

	/// ================ Measurement Service  ================
	@POST("SaveClientMeasurement")
	suspend fun saveClientMeasurement(@Body data: MeasurementDataVo): NResponse<MeasurementDataVo>

	@Multipart
	@POST("UploadClientMeasurementImage")
	suspend fun uploadClientMeasurementImage(@Part image: MultipartBody.Part): NResponse<String?>

	/**
	 * OrderRequestVo serves as the filter body here even though measurements are listed; the same
	 * body type also feeds getClientOrderList and getClientDocsList.
	 */
	@POST("GetClientMeasurementList")
	suspend fun getClientMeasurementList(@Body requestVo: OrderRequestVo): NResponse<List<MeasurementDataVo>>

	@GET("DeleteClientMeasurement")
	suspend fun deleteClientMeasurement(@Query("Token") token: String): NResponse<Boolean>

	/// ================ Plan Master Service  ================
	@POST("SaveBasePlan")
	suspend fun saveBasePlan(@Body basePlanVo: BasePlanVo): NResponse<BasePlanVo>

	@GET("GetPartnerPlanList")
	suspend fun getPartnerPlanList(): NResponse<List<PrtPlanVo>>

	/**
	 * The value named code is sent under the query key Token.
	 */
	@GET("GetPartnerPlan")
	suspend fun getPartnerPlan(@Query("Token") code: String?): NResponse<PrtPlanVo>

	@GET("GetPartnerOrderHistory")
	suspend fun getPartnerOrderHistory(): NResponse<List<PrtOrderVo>>

	@POST("GetBasePlanList")
	suspend fun getBasePlanList(@Body requestVo: RequestVo?): NResponse<List<BasePlanVo>>

	/**
	 * Boolean query values render as true or false, so ("b1", false) gives
	 * ActiveDeactiveBasePlan?Token=b1&IsActive=false; the payload is the BasePlanVo rather than a
	 * Boolean.
	 */
	@GET("ActiveDeactiveBasePlan")
	suspend fun activeDeactiveBasePlan(@Query("Token") token: String,
	                                   @Query("IsActive") isActive: Boolean): NResponse<BasePlanVo>

	@GET("DeleteBasePlan")
	suspend fun deleteBasePlan(@Query("Token") token: String): NResponse<Boolean>

	@POST("GetBasePlanTemplateList")
	suspend fun getBasePlanTemplateList(@Body requestVo: RequestVo?): NResponse<List<BasePlanVo>>


	/// ==================== Client Orders Service  ==========
	@POST("SaveClientOrder")
	suspend fun saveClientOrder(@Body data: OrderVo): NResponse<OrderVo>

	@Deprecated("removed")
	@POST("SaveClientOrderAndApproveV2")
	suspend fun saveClientOrderAndApproveV2(@Body data: OrderVo): NResponse<OrderVo>

	@POST("ApproveClientOrderV2")
	suspend fun approveClientOrderV2(@Body data: OrderVo): NResponse<OrderVo>

	@POST("CancelClientOrder")
	suspend fun cancelClientOrder(@Body data: OrderVo): NResponse<OrderVo>

	@POST("GetClientOrderList")
	suspend fun getClientOrderList(@Body data: OrderRequestVo): NResponse<List<OrderVo>?>

	/**
	 * ("o1", 7) gives AddClientOrderGiftDays?Token=o1&Days=7; nothing here stops a zero or
	 * negative day count from being sent.
	 */
	@GET("AddClientOrderGiftDays")
	suspend fun addClientOrderGiftDays(@Query("Token") token: String,
	                                   @Query("Days") days: Int): NResponse<Boolean>

	/// ================== Template Plan  Service  ==========

	@POST("GetCopyPlanTemplate")
	suspend fun getCopyPlanTemplate(@Body templatePlanVo: TemplatePlanVo): NResponse<Boolean>

	/// ================ Chat Service  ================
	@POST("SaveChatByGymUser")
	suspend fun saveChatByGymUser(@Body data: ChatVo): NResponse<ChatVo>

	/**
	 * All three are required, and the Ints travel as decimal text, so ("c1", 0, 30) gives
	 * GetChatByGymUser?ClientToken=c1&RecordId=0&PageSize=30.
	 */
	@GET("GetChatByGymUser")
	suspend fun getChatByGymUser(@Query("ClientToken") token: String,
	                             @Query("RecordId") recordId: Int,
	                             @Query("PageSize") pageSize: Int): NResponse<List<ChatVo>>

	@GET("GetGymChatClientList")
	suspend fun getGymChatClientList(): NResponse<List<UserVo>>


	/// ================ Equipments Service  ================
	@GET("GetEquipmentList")
	suspend fun getEquipmentList(): NResponse<List<EquipmentVo>?>

	/**
	 * The Kotlin name says save, but the request is a parameterless GET to UpdateWizardComplete.
	 */
	@GET("UpdateWizardComplete")
	suspend fun saveWizardComplete(): NResponse<Boolean>

	/// ================ Attendance Service  ================

	@GET("GetClientAttendanceV2")
	suspend fun getClientAttendanceV2(@Query("clientToken") clientToken: String,
	                                  @Query("fromDate") firstDate: String,
	                                  @Query("toDate") lastDate: String): NResponse<List<UserVo>?>

	/// Get Collection Data

	@GET("GetCollections")
	suspend fun getCollections(@Query("FromDate") tillDate: String,
	                           @Query("ToDate") toDate: String): NResponse<List<UserVo?>?>

	/**
	 * The payload is typed Boolean?, so a reply without a value is expected here, unlike most
	 * delete calls.
	 */
	@GET("DeleteClientAttendanceByGym")
	suspend fun deleteClientAttendanceByGym(@Query("token") token: String?
	): NResponse<Boolean?>

	@POST("SaveClientAttendanceByGym")
	suspend fun saveClientAttendanceByGym(@Body data: UserVo): NResponse<UserVo>

	@POST("SaveGymVisitor")
	suspend fun saveGymVisitor(@Body data: UserVo): NResponse<UserVo>

	@GET("DeleteGymVisitor")
	suspend fun deleteGymVisitor(@Query("Token") token: String): NResponse<Boolean>

	/**
	 * As in getCollections, the argument named tillDate is sent as FromDate, so argument order,
	 * not the Kotlin names, decides which date is which.
	 */
	@GET("GetGymVisitors")
	suspend fun getGymVisitors(@Query("FromDate") tillDate: String,
	                           @Query("ToDate") toDate: String): NResponse<List<UserVo?>?>

	// ==================== Payments Service =================

	@POST("SaveClientPaymentRefundByGym")
	suspend fun saveClientPaymentRefundByGym(@Body data: TxInOutVo): NResponse<TxInOutVo>

	@GET("GetClientPaymentRefundDetail")
	suspend fun getClientPaymentRefundDetail(@Query("Token") token: String
	): NResponse<TxInOutVo>

	@GET("DeleteClientPaymentRefund")
	suspend fun deleteClientPaymentRefund(@Query("Token") token: String): NResponse<Boolean>

	@Multipart
	@POST("UploadPaymentSnap")
	suspend fun uploadPaymentSnap(@Part image: MultipartBody.Part): NResponse<String>

	/**
	 * This call returns a structured InvoicePrintVo, while the two PrintV2 calls below take the
	 * same kind of Token and return a String payload.
	 */
	@GET("GetGymClientReceiptPrintData")
	suspend fun getGymClientReceiptPrintData(@Query("Token") token: String): NResponse<InvoicePrintVo>

	@GET("GetPartnerReceiptPrintV2")
	suspend fun getPartnerReceiptPrintV2(@Query("Token") token: String): NResponse<String>

	@GET("GetGymClientReceiptPrintV2")
	suspend fun getGymClientReceiptPrintV2(@Query("Token") token: String): NResponse<String>

	@GET("GetGymClientIDCard ")
	suspend fun getGymClientIdCard(@Query("Token") token: String): NResponse<String>

	/**
	 * All three values are nullable and dropped when null; tillDate is the value sent as FromDate.
	 */
	@GET("GetClientLedger")
	suspend fun getClientLedger(
		@Query("ClientToken") token: String?,
		@Query("FromDate") tillDate: String?,
		@Query("ToDate") toDate: String?): NResponse<List<TxInfoVo>?>

	@GET("GetDayBook")
	suspend fun getDayBook(
		@Query("FromDate") tillDate: String?,
		@Query("ToDate") toDate: String?): NResponse<List<TxInfoVo>?>

	@GET("GetGymTaxReportDaily")
	suspend fun getGymTaxReportDaily(
		@Query("FromDate") tillDate: String?,
		@Query("ToDate") toDate: String?): NResponse<List<TaxReportVo>?>

	/**
	 * firstDate becomes FromDate and lastDate becomes ToDate. No date format is imposed here, so
	 * the strings must already be in whatever form the server parses.
	 */
	@GET("GetGymTaxReportMonthly")
	suspend fun getGymTaxReportMonthly(
		@Query("FromDate") firstDate: String?,
		@Query("ToDate") lastDate: String?): NResponse<List<TaxReportVo>?>

	/// ================== Dashboard Service  ==========

	@GET("GetExpiredSubscriptions")
	suspend fun getExpiredSubscriptions(@Query("TillDate") tillDate: String): NResponse<List<UserVo?>>

	/// ========================= Doc's Service ==========

	@POST("SaveClientDocs")
	@Multipart
	suspend fun saveClientDocs(@Part image: MultipartBody.Part, @Part("json") requestBody: RequestBody):
		NResponse<CxDocumentVo>

	@GET("DeleteClientDocs")
	suspend fun deleteClientDocs(@Query("Token") token: String?): NResponse<Boolean>

	@POST("GetClientDocsList")
	suspend fun getClientDocsList(@Body requestVo: OrderRequestVo): NResponse<List<CxDocumentVo>?>

	/// ================== Social Feeds Service  ==========

	@GET("GetFeeds")
	suspend fun getFeeds(@Query("PageNo") pageNo: Int, @Query("PageSize") pageSize: Int):
			NResponse<List<FeedItemVo>?>

	/**
	 * ("f1", 1, 10) gives GetFeedsComment?FeedToken=f1&PageNo=1&PageSize=10; all three parameters
	 * are always present.
	 */
	@GET("GetFeedsComment")
	suspend fun getFeedsComment(
		@Query("FeedToken") token: String,
		@Query("PageNo") pageNo: Int,
		@Query("PageSize") pageSize: Int): NResponse<List<FeedCommentVo>?>

	@POST("SaveFeedsComment")
	suspend fun saveFeedsComment(@Body feedCommentVo: FeedCommentVo): NResponse<FeedCommentVo>

	/**
	 * This delete returns an Int payload rather than the Boolean most delete calls give.
	 */
	@GET("DeleteFeedsComment")
	suspend fun deleteFeedsComment(
		@Query("token") token: String): NResponse<Int>

	@GET("GetClientsWithDeviceToken")
	suspend fun getClientsWithDeviceToken(): NResponse<List<UserVo>>
}
