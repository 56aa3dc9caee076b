/*
 * Shows one gym member's profile and lets staff manage that member's subscriptions, workout and
 * diet plans, orders and batch. onPostCreate first binds the UserVo passed in the intent, which
 * also settles the permission flags, and then asks UserViewModel for fresh details through
 * fetchUserDetails. bindUser repaints the whole screen on each call and narrows isActive,
 * canManage and canDeactivate, which every row builder and dialog then reads. The add*View methods
 * insert rows whose listeners call back into this activity. Dialogs share Ref holders with their
 * listeners, so a value changed in the dialog is the one read on submit.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.adapters.DialogActionListener
import app.adapters.DialogClickListener
import dates.DateUtils
import app.diet.DialogDismissListener
import app.diet.PlanActionClickListener
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.ActivityCallbackDispatcher
import app.ui.ActivityInjectBase
import app.ui.CallbackDispatcher
import app.ui.CancelOrderClickListener2
import app.ui.CancellationChargeListener
import app.ui.DaysStepperListener
import app.ui.EmailLongClickListener
import app.ui.MessageClickListener
import app.ui.MiscDialogClickListener
import app.ui.OrderClickListener
import app.ui.UserPlanClickListener
import app.ui.UserProfileClickListener
import app.ui.UserProfileClickListener2
import app.ui.UserProfileClickListener3
import app.ui.UserProfileDialogClickListener
import app.ui.UserProfileObserver
import app.ui.click.ActionClickListener
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.setVisibleOrInvisible
import app.ui3.show
import app.ui3.showIfNotEmpty
import app.ui3.showToast
import app.ui3.toggleKeyboard
import app.ui4.ViewComparator
import app.navigation.AppUtils
import retry.RetryLayout
import com.gymindia.partner.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.MsgTemplateVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps the member being shown in user and the permission flags worked out in bindUser; bindUser
 * sets the flags before it calls any add*View method, and those methods depend on them.
 */
class UserProfileActivity : ActivityInjectBase(8) {
    /**
     * Created on first access through getViewModel() or viewModel and scoped to this activity by
     * the androidx viewModels delegate.
     */
    private val viewModelLazy: Lazy<UserViewModel> = viewModels()
    /**
     * Must be assigned before onPostCreate, because bindUser reads it there; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var menuPermission: MenuPermission
    lateinit var userSession: SessionManager
    var retryView: RetryLayout? = null
    /**
     * Set only in bindUser once view permission passes; fetchUserDetails and onActivityResult
     * unwrap it with !!.
     */
    var user: UserVo? = null
    var isActive: Boolean = false
    /**
     * Starts as the customer menu's edit right; bindUser then clears it for deleted members and
     * for members of another gym.
     */
    var canManage: Boolean = false
    var canDeactivate: Boolean = false
    var hasViewPermission: Boolean = false
    var pendingNote: String? = null
    var shareFile: File? = null
    /**
     * Empty until onPostCreate reads the gym's currency code, so amounts formatted before then
     * carry no symbol.
     */
    var currencySymbol: String = ""
    /**
     * Each add*View call appends the plan token here; bindUser clears the plan views but not these
     * lists, so tokens from earlier binds stay.
     */
    val workoutPlanIds: ArrayList<String> = ArrayList()
    val dietPlanIds: ArrayList<String> = ArrayList()
    /**
     * When it is empty, showTemplateDialog skips the picker; otherwise its order is the order of
     * the picker items.
     */
    val msgTemplates: ArrayList<MsgTemplateVo> = ArrayList()

    companion object : app.screen.ScreenTag {

        // Shared by every instance through the companion; onCreate clears it, and onStart
        // refetches once when it is true.
        var reloadOnStart: Boolean = false

        // Enables the minus image only above 1 and the plus image only below 10, so a stepper
        // driven by it stays within 1..10; for example, count 1 leaves minus at alpha 0.3 and plus
        // at 1.0, and count 10 does the reverse.
        fun updateCounterView(count: Int, countView: AppCompatTextView, imageView: AppCompatImageView, imageView2: AppCompatImageView) {
            imageView.setEnabled(count > 1)
            imageView2.setEnabled(count < 10)
            countView.setText(count.toString())
            // Alpha is read back from isEnabled, so the dimming always matches the state just set.
            imageView.setAlpha(if (imageView.isEnabled()) 1.0f else 0.3f)
            imageView2.setAlpha(if (imageView2.isEnabled()) 1.0f else 0.3f)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any reload request still set in the companion flag, so a new screen does not
        // refetch on its first onStart.
        reloadOnStart = false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(UserProfileClickListener(this, 0))
        // The intent's serializable extra is bound first as cached data (fromCache = true); this
        // bind is what sets hasViewPermission, so without an extra the flag stays false and the
        // screen closes below.
        val serializable = extraSerializable
        if (serializable != null) {
            bindUser(serializable as UserVo, true)
        }
        if (!hasViewPermission) {
            showToast("There is no permission to view profile")
            finish()
            return
        }
        // Gym info is forced non-null with !!; the currency is read after the cached bind above,
        // so that bind formatted the balance with the empty default.
        val gymInfo: GymInfoVo = userSession.getGymInfo()!!
        currencySymbol = gymInfo.getCurrencyCode()
        // Hides the other-gym alert after the cached bind has set it; the next bindUser call sets
        // it again from the gym comparison.
        findViewById<AppCompatTextView>(R.id.txtAlert).hide()
        findViewById<Button>(R.id.actionAddPlan).setOnClickListener(UserProfileClickListener(this, 3))
        findViewById<Button>(R.id.actionAddDietPlan).setOnClickListener(UserProfileClickListener(this, 4))
        // The retry layout wraps retry_frame and is exposed through retryLayout.
        retryView = RetryLayout(findViewById<FrameLayout>(R.id.retry_frame), ActivityCallbackDispatcher(this, 9))
        findViewById<Button>(R.id.btnDeactivate).setOnClickListener(UserProfileClickListener(this, 5))
        findViewById<Button>(R.id.btnEditProfile).setOnClickListener(UserProfileClickListener(this, 6))
        findViewById<AppCompatImageView>(R.id.ivIconChange).setOnClickListener(UserProfileClickListener(this, 7))
        findViewById<AppCompatTextView>(R.id.txtLedgerValue).setOnClickListener(UserProfileClickListener(this, 8))
        findViewById<AppCompatImageView>(R.id.actionMeasurement).setOnClickListener(UserProfileClickListener(this, 9))
        findViewById<AppCompatImageView>(R.id.actionWhatsapp).setOnClickListener(UserProfileClickListener(this, 10))
        findViewById<AppCompatImageView>(R.id.viewAttandance).setOnClickListener(UserProfileClickListener(this, 11))
        findViewById<AppCompatImageView>(R.id.viewDocs).setOnClickListener(UserProfileClickListener(this, 1))
        findViewById<AppCompatImageView>(R.id.viewIDCard).setOnClickListener(UserProfileClickListener(this, 2))
        // Relies on user being set by the cached bind, since fetchUserDetails unwraps user and its
        // token.
        fetchUserDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same extra key reads the chosen plan back for either request code.
        val key: String = extraKey
        // Request 101 returns a picked workout plan; an approved ExercisePlan order is built for
        // the current member, passed to the view model's cancelOrder call, and CallbackDispatcher
        // 16 observes the result together with the plan.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                val extraSerializable = if (data != null) data.getSerializableExtra(key) else null
                if (extraSerializable != null) {
                    val plan = extraSerializable as WorkoutPlanDataVo
                    val orderVo = OrderVo()
                    orderVo.setClientId(user!!.getUserId()!!)
                    orderVo.setPlanId(plan.getExercisePlanId()!!)
                    orderVo.setDateFrom(DateUtils.getDateFormat().format(Date()))
                    // Copying dateFrom puts both ends on the same formatted string of today, so
                    // the order spans a single day.
                    orderVo.setDateTo(orderVo.getDateFrom())
                    orderVo.approve()
                    orderVo.setPlanType("ExercisePlan")
                    getViewModel().cancelOrder(orderVo).observe(this, CallbackDispatcher(16, this, plan))
                }
            }
        }
        // Request 102 mirrors 101 for a diet plan, with plan type DietPlan and dispatcher code 17;
        // here the null check on data sits in the first condition.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            val extraSerializable2 = data.getSerializableExtra(key)
            if (extraSerializable2 != null) {
                val dietPlan = extraSerializable2 as DietDataVo
                val orderVo2 = OrderVo()
                orderVo2.setClientId(user!!.getUserId()!!)
                orderVo2.setPlanId(dietPlan.getDietPlanId()!!)
                orderVo2.setDateFrom(DateUtils.getDateFormat().format(Date()))
                orderVo2.setDateTo(orderVo2.getDateFrom())
                orderVo2.approve()
                orderVo2.setPlanType("DietPlan")
                getViewModel().cancelOrder(orderVo2).observe(this, CallbackDispatcher(17, this, dietPlan))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before fetching, so a later onStart does not refetch again.
        if (reloadOnStart) {
            reloadOnStart = false
            fetchUserDetails()
        }
    }

    fun fetchUserDetails() {
        // The info panel stays hidden while the request is pending, and UserProfileObserver
        // receives the result; user and its token must be non-null or the !! throws.
        findViewById<LinearLayout>(R.id.userInfoView).hide()
        getViewModel().getUserInfo(user!!.getToken()!!).observe(this, UserProfileObserver(this, 0))
    }

    /**
     * Repaints every part of the profile from vo. fromCache is true for the intent copy and false
     * for server data, and it changes only whether a missing batch opens the batch picker. Each
     * call clears and rebuilds the subscription, plan and order lists, so it can run again.
     */
    fun bindUser(vo: UserVo, fromCache: Boolean) {
        // Runs before any field is read, so every view below sees the masked values.
        vo.maskDeletedFields()
        val customerItem: MenuItemVo = menuPermission.getCustomerItem()
        canDeactivate = customerItem.isDelete()
        canManage = customerItem.isEdit()
        hasViewPermission = customerItem.isView()
        // Returns before user is assigned, so a bind without view rights leaves user unchanged.
        if (!hasViewPermission) {
            return
        }
        // isActive follows gym verification, and most add, edit and manage actions below also
        // require it.
        isActive = vo.isVerifiedByGym()
        // Visibility uses canManage before it is narrowed below, so anyone with edit rights sees
        // the button for a deleted member; for example, edit right true with vo deleted gives a
        // visible Remove User button, and canManage then turns false.
        findViewById<Button>(R.id.btnDeactivate).setVisibleIf(canManage && (isActive || vo.isDeleted()))
        findViewById<Button>(R.id.btnDeactivate).setText(if (vo.isDeleted()) "Remove User" else "Deactive")
        canDeactivate = canDeactivate && !vo.isDeleted()
        canManage = canManage && !vo.isDeleted()
        val hasMobile: Boolean = vo.getMobile() != null && vo.getMobile()!!.length > 0
        val gymInfo: GymInfoVo? = userSession.getGymInfo()
        // Both ids must be non-null and equal; a member of another gym gets the alert shown, the
        // root view dimmed to 0.8 and every manage action turned off through canManage.
        val isOwnGym: Boolean = gymInfo != null && gymInfo.getId() != null && gymInfo.getId() == vo.getGymId()
        findViewById<AppCompatTextView>(R.id.txtAlert).setVisibleIf(!isOwnGym)
        findViewById<LinearLayout>(R.id.rootView).setAlpha(if (isOwnGym) 1.0f else 0.8f)
        canManage = canManage && isOwnGym
        // Assigned only after the permission check passes and before any view reads the member.
        user = vo
        findViewById<AppCompatTextView>(R.id.tvTitle).setText(vo.getName())
        findViewById<AppCompatTextView>(R.id.txtMobile).setText(vo.formatMobile(true))
        findViewById<AppCompatTextView>(R.id.txtDOB).setText(if (vo.getDob() != null) vo.getDob() else "-")
        findViewById<AppCompatTextView>(R.id.txtEmail).setText(vo.getEmail())
        findViewById<AppCompatTextView>(R.id.txtGender).setText(vo.getGender())
        findViewById<AppCompatTextView>(R.id.txtHeight).setText("${if (vo.getHeight() != null) vo.getHeight() else "-"} CM")
        findViewById<AppCompatTextView>(R.id.txtWeight).setText("${if (vo.getWeight() != null) vo.getWeight() else "-"} KG")
        findViewById<AppCompatTextView>(R.id.txtSince).setText(if (vo.getGymJoiningDate() != null) vo.getGymJoiningDate() else "-")
        findViewById<AppCompatTextView>(R.id.txtWantLabel).setText("${vo.getName()} wants")
        findViewById<AppCompatTextView>(R.id.txtWorkoutCat).setText(vo.getExercisePlanCategoryName())
        findViewById<AppCompatTextView>(R.id.txtDietCat).setText("${if (vo.getDietCategoryName() != null) vo.getDietCategoryName() else "-"} diet")
        findViewById<AppCompatTextView>(R.id.txtCxId).setText(htmlToText("Customer ID: <b>${vo.getMembershipCode()}</b>"))
        findViewById<AppCompatTextView>(R.id.txtFName).setText(if (vo.getFatherName() != null) vo.getFatherName() else "-")
        // Compared in lowercase with Locale.ROOT, so Married and MARRIED also match; any other
        // value, or null, shows unmarried.
        if (vo.getRelationshipStatus() != null && vo.getRelationshipStatus()!!.toLowerCase(Locale.ROOT) == "married") {
            var string2: String = getString(R.string.married)
            if (vo.getMarriageDate() != null) {
                string2 = string2 + " on " + vo.getMarriageDate()
            }
            findViewById<AppCompatTextView>(R.id.txtMStatus).setText(string2)
        } else {
            findViewById<AppCompatTextView>(R.id.txtMStatus).setText(getString(R.string.unmarried))
        }
        val appCompatTextView: AppCompatTextView = findViewById(R.id.txtLedgerValue)
        appCompatTextView.setTextColor(ContextCompat.getColor(appCompatTextView.getContext(), vo.getBalanceColor()))
        appCompatTextView.setText(vo.formatBalance(currencySymbol))
        // The balance is dimmed to half alpha for inactive members.
        appCompatTextView.setAlpha(if (isActive) 1.0f else 0.5f)
        findViewById<AppCompatImageView>(R.id.mobileVerify).setImageResource(if (vo.getIsMobileVerify()) R.drawable.ic_baseline_verified_24 else R.drawable.ic_baseline_warning_24)
        findViewById<AppCompatImageView>(R.id.mobileVerify).setVisibleIf(vo.isIndianCountry())
        if (vo.getDietCategoryName() != null) {
            val dietCategoryName: String = vo.getDietCategoryName()!!
            // setVisibleOrInvisible keeps the chip's space when the name is empty; with a null
            // name the chip keeps whatever state it already had.
            findViewById<Chip>(R.id.dietTypeChip).setVisibleOrInvisible(dietCategoryName.length > 0)
            findViewById<Chip>(R.id.dietTypeChip).setText(dietCategoryName)
            findViewById<Chip>(R.id.dietTypeChip).setChipBackgroundColor(ColorStateList.valueOf(DietDataVo.Companion.parseCategoryColor(dietCategoryName)))
        }
        AppUtils.loadAvatar(findViewById<AppCompatImageView>(R.id.imgUser), AppUtils.profileUrl(vo.getProfileImage()))
        findViewById<AppCompatImageView>(R.id.imgUser).setOnClickListener(UserProfileClickListener2(this, vo))
        findViewById<AppCompatImageView>(R.id.actionCall).setOnClickListener(UserProfileClickListener2(vo, this))
        if (!TextUtils.isEmpty(vo.getEmail())) {
            findViewById<AppCompatTextView>(R.id.txtEmail).setOnLongClickListener(EmailLongClickListener(this, vo))
        }
        val buildBatch = vo.buildBatch()
        if (buildBatch != null) {
            showBatchInfo(buildBatch)
        }
        // Only for a fresh server copy of an active, manageable member whose batch id is 0; the
        // simulated click runs the batch icon's own listener, and fromCache stops the cached bind
        // from doing the same.
        if (isActive && !fromCache && vo.getGymBatchId() == 0 && canManage) {
            findViewById<AppCompatImageView>(R.id.ivIconChange).performClick()
        }
        findViewById<MaterialCardView>(R.id.bmiView).hide()
        // Base-plan orders are split into approved ones and pending ones, with cancelled orders in
        // neither list; only the first pending order is kept, and it decides the gift icon below.
        val orderList: ArrayList<OrderVo>? = vo.getOrderList()
        if (orderList != null) {
            val arrayList = ArrayList<OrderVo>()
            for (orderVo in orderList) {
                if (orderVo.isBasePlan()) {
                    if (!orderVo.isCancel()) {
                        if (orderVo.isApprove()) {
                            arrayList.add(orderVo)
                        }
                    }
                }
            }
            val arrayList2 = ArrayList<OrderVo>()
            for (obj in orderList) {
                if (obj.isBasePlan() && !obj.isCancel() && !obj.isApprove()) {
                    arrayList2.add(obj)
                }
            }
            var orderVo2: OrderVo? = null
            if (!arrayList2.isEmpty()) {
                orderVo2 = arrayList2.get(0)
            }
            val iterator2: MutableIterator<OrderVo> = arrayList.iterator()
            while (iterator2.hasNext()) {
                val orderVo3: OrderVo = iterator2.next()
                // The from-date is taken at start of day and the to-date at end of day, so a plan
                // ending today still counts as running until the day is over; a date that fails to
                // parse stores 0.
                val parseDate: Calendar? = DateUtils.parseDate(orderVo3.getDateFrom(), false)
                DateUtils.setStartOfDay(parseDate)
                var z: Long = 0
                orderVo3.setFromDateMillis(if (parseDate != null) parseDate.getTimeInMillis() else 0L)
                val parseDate2: Calendar? = DateUtils.parseDate(orderVo3.getDateTo(), false)
                DateUtils.setEndOfDay(parseDate2)
                if (parseDate2 != null) {
                    z = parseDate2.getTimeInMillis()
                }
                orderVo3.setToDateMillis(z)
            }
            // One timestamp serves both the filter and the row states, so a plan cannot change
            // state between the two.
            val timeInMillis: Long = Calendar.getInstance().getTimeInMillis()
            // Keeps the approved plans that have not ended yet, both running and upcoming.
            val arrayList3 = ArrayList<OrderVo>()
            for (obj3 in arrayList) {
                if (obj3.getToDateMillis() > timeInMillis) {
                    arrayList3.add(obj3)
                }
            }
            // Without a running plan, fall back to the one that ended last
            if (arrayList3.isEmpty()) {
                // Picks the plan with the largest end time, and strict < keeps the first one on
                // ties; for example, end times 100 and 250 with now at 300 leave the filter empty,
                // and the order ending at 250 is shown alone.
                val it3: Iterator<OrderVo> = arrayList.iterator()
                var latest: OrderVo? = null
                if (it3.hasNext()) {
                    latest = it3.next()
                    var valueOf = latest.getToDateMillis()
                    while (it3.hasNext()) {
                        val next: OrderVo = it3.next()
                        val valueOf2: Long = next.getToDateMillis()
                        if (valueOf < valueOf2) {
                            valueOf = valueOf2
                            latest = next
                        }
                    }
                }
                if (latest != null) {
                    arrayList3.add(latest)
                }
            }
            // ViewComparator(10) decides the order; a single row needs no sorting.
            if (arrayList3.size > 1) {
                arrayList3.sortWith(ViewComparator(10))
            }
            findViewById<AppCompatTextView>(R.id.txtNoSubPlan).setVisibleIf(arrayList3.isEmpty())
            // Removing all rows first lets bindUser run again without duplicating them.
            findViewById<LinearLayout>(R.id.subPlanListView).removeAllViews()
            for ((index, value) in arrayList3.withIndex()) {
                val inflate2: View = findViewById<LinearLayout>(R.id.subPlanListView).inflate(R.layout.sub_plan_item)
                inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_name).setText(value.getPlanName())
                // toInt() truncates, so a total of 999.9 shows as 999.
                inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_price).setText("${currencySymbol}${value.getTotal().toInt()}")
                inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_upcoming).hide()
                inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_active).hide()
                // Marks only the first row; invisible rather than gone keeps the rows aligned.
                inflate2.findViewById<AppCompatImageView>(R.id.ivIcon1).setVisibleOrInvisible(index == 0)
                // -1 expired, 0 active, 1 upcoming
                val intRef = Ref.IntRef()
                // Starts as expired; the branches below raise it to 0 or 1, and the delete
                // listener receives this holder.
                intRef.element = -1
                val timeView: AppCompatTextView = inflate2.findViewById(R.id.txt_splan_time)
                // Checked in order: an end before now is expired, otherwise a start before now is
                // running, otherwise the plan is upcoming. Only the fallback plan chosen above can
                // reach the expired branch.
                if (value.getToDateMillis() < timeInMillis) {
                    timeView.setText("Expired on ${value.getDateTo()}")
                    timeView.setTextColor(-65536)
                } else if (value.getFromDateMillis() < timeInMillis) {
                    timeView.setText("Valid till ${value.getDateTo()}")
                    intRef.element = 0
                    inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_active).show()
                } else {
                    inflate2.findViewById<AppCompatTextView>(R.id.txt_splan_upcoming).show()
                    timeView.setText(htmlToText(value.getDateRangeText()))
                    intRef.element = 1
                }
                // Delete appears only on the last row, only for a running or upcoming plan, and
                // only when the member is active and the viewer may deactivate; for example, with
                // two upcoming plans only the second gets the icon.
                inflate2.findViewById<AppCompatImageView>(R.id.ivDelete).setVisibleIf(intRef.element >= 0 && index == arrayList3.size - 1 && canDeactivate && isActive)
                inflate2.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener(DialogClickListener(2, intRef, this, value, inflate2))
                findViewById<LinearLayout>(R.id.subPlanListView).addView(inflate2)
            }
            // Renew receives the whole displayed list, including the expired fallback plan when
            // that is the only row.
            findViewById<Button>(R.id.txtRenewSubPlan).setVisibleIf(isActive && canManage)
            findViewById<Button>(R.id.txtRenewSubPlan).setOnClickListener(UserProfileClickListener3(arrayList3, this, 1))
            // Gifting is hidden while a pending base-plan order exists or when no plan is shown.
            if (orderVo2 != null || arrayList3.isEmpty()) {
                findViewById<AppCompatImageView>(R.id.ivGiftSubPlan).hide()
            } else {
                findViewById<AppCompatImageView>(R.id.ivGiftSubPlan).setVisibleIf(isActive && canManage)
                findViewById<AppCompatImageView>(R.id.ivGiftSubPlan).setOnClickListener(UserProfileClickListener3(this, arrayList3))
            }
        }
        // Workout rows are cleared and added again; addWorkoutPlanView inserts each at the top, so
        // they appear in reverse list order.
        val planList: List<WorkoutPlanDataVo>? = vo.getPlanList()
        findViewById<LinearLayout>(R.id.planListView).removeAllViews()
        if (planList != null) {
            for (plan in planList) {
                addWorkoutPlanView(plan)
            }
        }
        // The count comes from the child views after adding, so it matches the rows shown.
        findViewById<AppCompatTextView>(R.id.txtPlanLabel).setText("Workout Plans (${findViewById<LinearLayout>(R.id.planListView).getChildCount()})")
        val dietPlanList: List<DietDataVo>? = vo.getDietPlanList()
        findViewById<LinearLayout>(R.id.dietPlanListView).removeAllViews()
        if (dietPlanList != null) {
            for (dietPlan in dietPlanList) {
                addDietPlanView(dietPlan)
            }
        }
        // Called after the diet rows are added, so the label counts them.
        updateDietPlanLabel()
        val orderList2: ArrayList<OrderVo>? = vo.getOrderList()
        findViewById<LinearLayout>(R.id.orderListView).removeAllViews()
        // Only the first three orders are listed; the rest sit behind "view all"
        var z2: Boolean = false
        // The loop stops on reaching index 3 and sets the flag only when a fourth order exists;
        // for example, five orders show three with view all, and exactly three show three without
        // it.
        if (orderList2 != null) {
            for ((index, value2) in orderList2.withIndex()) {
                if (index == 3) {
                    z2 = true
                    break
                }
                addOrderView(value2, false)
            }
        }
        findViewById<AppCompatTextView>(R.id.txtViewAll).setVisibleIf(z2)
        findViewById<AppCompatTextView>(R.id.txtViewAll).setOnClickListener(UserProfileClickListener(this, 14))
        findViewById<AppCompatImageView>(R.id.orderViewExpand).setOnClickListener(UserProfileClickListener(this, 15))
        // The approve button receives the full order list, not only the three rows shown.
        findViewById<Button>(R.id.btn_approve).setOnClickListener(UserProfileClickListener3(orderList2, this, 0))
        findViewById<MaterialCardView>(R.id.profileView).setVisibleIf(hasMobile)
        findViewById<Button>(R.id.btnEditProfile).setVisibleIf(isActive && canManage)
        // Approve is offered only for an inactive member with a mobile number, and only when the
        // viewer can manage.
        findViewById<Button>(R.id.btn_approve).setVisibleIf(!isActive && canManage && hasMobile)
        findViewById<Button>(R.id.actionAddPlan).setVisibleIf(isActive && canManage)
        findViewById<Button>(R.id.actionAddDietPlan).setVisibleIf(isActive && canManage)
        findViewById<AppCompatImageView>(R.id.viewAttandance).setVisibleIf(isActive)
        findViewById<AppCompatImageView>(R.id.viewIDCard).setVisibleIf(isActive && !vo.isDeleted())
        val it6: AppCompatImageView = findViewById(R.id.viewDocs)
        // Docs and measurement each need an active, not deleted member and view rights on their
        // own menu entry; a missing entry hides the icon.
        val canViewDocs = if (!vo.isDeleted() && isActive) {
            val findMenuItem: MenuItemVo? = menuPermission.findMenuItem(23)
            findMenuItem != null && findMenuItem.isView()
        } else {
            false
        }
        it6.setVisibleIf(canViewDocs)
        val appCompatImageView2: AppCompatImageView = findViewById(R.id.actionMeasurement)
        val canViewMeasurement = if (!vo.isDeleted() && isActive) {
            val findMenuItem2: MenuItemVo? = menuPermission.findMenuItem(20)
            findMenuItem2 != null && findMenuItem2.isView()
        } else {
            false
        }
        appCompatImageView2.setVisibleIf(canViewMeasurement)
        findViewById<AppCompatImageView>(R.id.ivIconChange).setVisibleIf(canManage && isActive)
        // xor true negates, so call and WhatsApp are hidden for deleted members.
        findViewById<AppCompatImageView>(R.id.actionCall).setVisibleIf(vo.isDeleted() xor true)
        findViewById<AppCompatImageView>(R.id.actionWhatsapp).setVisibleIf(vo.isDeleted() xor true)
    }

    fun showBatchInfo(batch: BatchVo) {
        findViewById<AppCompatTextView>(R.id.txt_time).setText(batch.getTimeRange())
        findViewById<AppCompatTextView>(R.id.txt_name).setText(batch.getDisplayName())
    }

    /**
     * Builds and shows the cancellation dialog. The BooleanRef holds whether a cancellation charge
     * may be asked for, and it is shared with the checkbox listener and the submit listener, so a
     * toggle is seen on submit.
     */
    fun showCancelDialog(order: OrderVo, title: String) {
        val intRef = Ref.BooleanRef()
        // Only a paid (total above 0) and approved order can carry a charge.
        intRef.element = order.getTotal() > 0.0f && order.isApprove()
        // The helper text splits off the registration charge when there is one; for example, total
        // 1500 with registration 500 reads currencySymbol(1000.0 + 500.0 Registration Charge),
        // because Float concatenation prints the decimal.
        val string: String = if (order.getRegistrationAmt() == 0.0f) getString(R.string.received_amount_was, currencySymbol + order.getTotal()) else getString(R.string.received_amount_was, "$currencySymbol(" + (order.getTotal() - order.getRegistrationAmt()) + " + " + order.getRegistrationAmt() + " Registration Charge)")
        val inflateLayout: View = LayoutInflater.from(this).inflate(R.layout.order_cancel, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(inflateLayout)
        // show() returns the dialog that the listeners dismiss; the views are filled after showing
        // through the inflated layout held here.
        val appDialog: AlertDialog = alertDialogBuilder.show()
        inflateLayout.findViewById<AppCompatTextView>(R.id.tvTitle).setText("Cancel $title")
        val appCompatCheckBox: AppCompatCheckBox = inflateLayout.findViewById<AppCompatCheckBox>(R.id.cancelChargeCheck)
        appCompatCheckBox.setVisibleIf(intRef.element)
        appCompatCheckBox.setOnCheckedChangeListener(CancellationChargeListener(inflateLayout, intRef, 1))
        val appTextInputLayout: AppTextInputLayout = inflateLayout.findViewById<AppTextInputLayout>(R.id.tf_cancellation_charge)
        // The charge field starts hidden, with its helper text already set.
        appTextInputLayout.hide()
        appTextInputLayout.setHelperText(string)
        val editText: EditText? = inflateLayout.findViewById<AppTextInputLayout>(R.id.etRemark).getEditText()
        if (editText != null) {
            // Focus moves to the remark field and the keyboard is toggled, so typing can begin at
            // once; a layout without an EditText skips this.
            editText.requestFocus()
            editText.toggleKeyboard()
        }
        inflateLayout.findViewById<AppCompatTextView>(R.id.actionSubmit).setOnClickListener(CancelOrderClickListener2(inflateLayout, intRef, order, string, this, appDialog))
        inflateLayout.findViewById<AppCompatTextView>(R.id.actionCancel).setOnClickListener(DialogDismissListener(appDialog, 4))
    }

    /**
     * Records the plan token, which must be non-null, and inserts the row at index 0, so the
     * latest plan added appears on top. Expired plans show the expired mark and, for managers,
     * renew in place of delete.
     */
    fun addWorkoutPlanView(vo: WorkoutPlanDataVo) {
        workoutPlanIds.add(vo.getToken()!!)
        val inflate2: View = findViewById<LinearLayout>(R.id.planListView).inflate(R.layout.exercise_plan_item_normal)
        inflate2.findViewById<AppCompatTextView>(R.id.txtName).setText(vo.getTitle())
        AppUtils.loadImage(inflate2.findViewById<AppCompatImageView>(R.id.image), AppUtils.exercisePlanUrl(vo.getImage()), R.drawable.sample, false)
        inflate2.findViewById<AppCompatImageView>(R.id.actionDelete).setVisibleIf(isActive && !vo.isExpired() && canManage)
        inflate2.findViewById<AppCompatImageView>(R.id.expiredImage).setVisibleIf(isActive && vo.isExpired())
        inflate2.findViewById<AppCompatTextView>(R.id.txtRenew).setVisibleIf(isActive && vo.isExpired() && canManage)
        inflate2.findViewById<AppCompatTextView>(R.id.txtRenew).setOnClickListener(UserPlanClickListener(this, vo, 0))
        inflate2.findViewById<AppCompatImageView>(R.id.actionDelete).setOnClickListener(PlanActionClickListener(this, vo, inflate2, 2))
        inflate2.findViewById<AppCompatImageView>(R.id.actionDefault).setVisibleIf(false)
        inflate2.findViewById<AppCompatImageView>(R.id.actionDefault).setOnClickListener(UserProfileClickListener(this, 12))
        inflate2.setOnClickListener(UserPlanClickListener(vo, this))
        inflate2.findViewById<AppCompatTextView>(R.id.txtPrice).setText(vo.getExpiryText())
        inflate2.findViewById<AppCompatTextView>(R.id.txtPrice).showIfNotEmpty()
        // Gift is offered only for plans with a validity period, only to an active member, and
        // only when the viewer can manage.
        inflate2.findViewById<AppCompatImageView>(R.id.ivGiftPlan).setVisibleIf(vo.hasValidityPeriod() && canManage && isActive)
        inflate2.findViewById<AppCompatImageView>(R.id.ivGiftPlan).setOnClickListener(UserPlanClickListener(this, vo, 2))
        findViewById<LinearLayout>(R.id.planListView).addView(inflate2, 0)
    }

    /**
     * Reads the current child count, so it must run after any diet row is added or removed.
     */
    fun updateDietPlanLabel() {
        findViewById<AppCompatTextView>(R.id.txtDietPlanLabel).setText("Diet Plans (${findViewById<LinearLayout>(R.id.dietPlanListView).getChildCount()})")
    }

    /**
     * With no templates, WhatsApp opens directly on the member's mobile with an empty message;
     * otherwise the picker lists template names in msgTemplates order, so a chosen index maps back
     * to the same template.
     */
    fun showTemplateDialog() {
        if (msgTemplates.isEmpty()) {
            AppUtils.shareViaWhatsApp(this, user?.formatMobile(true), "")
            return
        }
        val arrayList = ArrayList<String>(msgTemplates.size)
        val it: Iterator<MsgTemplateVo> = msgTemplates.iterator()
        while (it.hasNext()) {
            arrayList.add(it.next().getTemplateName())
        }
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setIcon(R.drawable.whatsapp)
        alertDialogBuilder.setTitle("Select Template")
        alertDialogBuilder.setItems(arrayList.toTypedArray(), UserProfileDialogClickListener(this, 1))
        alertDialogBuilder.setPositiveButton("Dismiss", MiscDialogClickListener(26))
        alertDialogBuilder.setNeutralButton("Open Whatsapp", UserProfileDialogClickListener(this, 2))
        alertDialogBuilder.show()
    }

    /**
     * atTop true inserts at index 0; bindUser passes false so the rows keep the list order.
     */
    fun addOrderView(vo: OrderVo, atTop: Boolean) {
        val inflate2: View = findViewById<LinearLayout>(R.id.planListView).inflate(R.layout.user_order_history_item)
        inflate2.findViewById<AppCompatTextView>(R.id.txtValidity).setText(htmlToText(vo.getValidityText()))
        inflate2.findViewById<AppCompatTextView>(R.id.txtPrice).setText(htmlToText(vo.getPriceLabel(currencySymbol)))
        inflate2.findViewById<AppCompatTextView>(R.id.txtName).setText(vo.getPlanName())
        inflate2.findViewById<AppCompatTextView>(R.id.txtCancel).setVisibleIf(vo.isCancel())
        inflate2.findViewById<AppCompatTextView>(R.id.txtPayMode).setText(vo.getPaymentMode())
        inflate2.findViewById<AppCompatImageView>(R.id.activeStatus).setVisibleIf(vo.isActive())
        // Approve shows on pending orders for managers, but it is disabled and dimmed to 0.5 while
        // the member is inactive.
        inflate2.findViewById<AppCompatTextView>(R.id.txtApprove).setVisibleIf(vo.isPending() && canManage)
        inflate2.findViewById<AppCompatTextView>(R.id.txtApprove).setOnClickListener(OrderClickListener(this, vo))
        inflate2.findViewById<AppCompatTextView>(R.id.txtApprove).setEnabled(isActive)
        inflate2.findViewById<AppCompatTextView>(R.id.txtApprove).setAlpha(if (isActive) 1.0f else 0.5f)
        // The registration amount shows only when above 0 and is truncated, so 499.5 shows as +
        // 499.
        inflate2.findViewById<AppCompatTextView>(R.id.txtPriceRegister).setVisibleIf(vo.getRegistrationAmt() > 0.0f)
        inflate2.findViewById<AppCompatTextView>(R.id.txtPriceRegister).setText("+ ${vo.getRegistrationAmt().toInt()}")
        inflate2.findViewById<AppCompatTextView>(R.id.txtPriceRegister).setOnClickListener(MessageClickListener(1))
        inflate2.setOnClickListener(OrderClickListener(vo, this))
        if (atTop) {
            findViewById<LinearLayout>(R.id.orderListView).addView(inflate2, 0)
        } else {
            findViewById<LinearLayout>(R.id.orderListView).addView(inflate2)
        }
    }

    /**
     * Uses the workout row layout, but diet plans never show the expired mark or renew, and their
     * delete icon depends only on isActive and canManage. Rows are inserted at index 0, so
     * bindUser shows them in reverse list order.
     */
    fun addDietPlanView(vo: DietDataVo) {
        dietPlanIds.add(vo.getToken()!!)
        val inflate2: View = findViewById<LinearLayout>(R.id.planListView).inflate(R.layout.exercise_plan_item_normal)
        inflate2.findViewById<AppCompatTextView>(R.id.txtName).setText(vo.getTitle())
        AppUtils.loadImage(inflate2.findViewById<AppCompatImageView>(R.id.image), AppUtils.dietPlanUrl(vo.getImage()), R.drawable.diet_sample, false)
        inflate2.findViewById<AppCompatImageView>(R.id.actionDelete).setVisibleIf(isActive && canManage)
        inflate2.findViewById<AppCompatImageView>(R.id.expiredImage).hide()
        inflate2.findViewById<AppCompatTextView>(R.id.txtRenew).hide()
        inflate2.findViewById<AppCompatImageView>(R.id.actionDelete).setOnClickListener(PlanActionClickListener(this, vo, inflate2, 3))
        inflate2.setOnClickListener(ActionClickListener(16, vo, this))
        inflate2.findViewById<AppCompatImageView>(R.id.actionDefault).setVisibleIf(false)
        inflate2.findViewById<AppCompatImageView>(R.id.actionDefault).setOnClickListener(UserProfileClickListener(this, 13))
        inflate2.findViewById<AppCompatTextView>(R.id.txtPrice).setText(vo.getDietCategoryName())
        // The category label is tinted with the plan's category colour.
        inflate2.findViewById<AppCompatTextView>(R.id.txtPrice).setBackgroundColor(vo.getCategoryColor())
        findViewById<LinearLayout>(R.id.dietPlanListView).addView(inflate2, 0)
    }

    /**
     * Stores the file in shareFile and shows an image-only dialog whose share button receives the
     * file; the image loads into the view after the dialog is shown.
     */
    fun showImageDialog(file: File) {
        shareFile = file
        val imageView2 = ImageView(this)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(imageView2)
        alertDialogBuilder.create()
        alertDialogBuilder.setPositiveButton("SHARE", DialogActionListener(13, this, file))
        alertDialogBuilder.setNeutralButton("Dismiss", MiscDialogClickListener(27))
        alertDialogBuilder.show()
        AppUtils.loadImage(imageView2, file.absolutePath, R.drawable.image_placeholder, false)
    }

    /**
     * Shows the gift dialog with a day counter starting at 1. The same IntRef goes to both stepper
     * listeners and to submit, so the value the steppers change is the value submitted.
     */
    fun showGiftDialog(orderVo: OrderVo) {
        val inflate2: View = LayoutInflater.from(this).inflate(R.layout.order_add_gift, null)
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setView(inflate2)
        val appDialog: AlertDialog = alertDialogBuilder.show()
        inflate2.findViewById<AppCompatTextView>(R.id.tvTitle).setText(orderVo.getPlanName().toString())
        val intRef = Ref.IntRef()
        intRef.element = 1
        inflate2.findViewById<AppCompatTextView>(R.id.txtDays).setText(intRef.element.toString())
        inflate2.findViewById<AppCompatTextView>(R.id.tvExpDate).setText(" Expiry Date- " + orderVo.getDateTo())
        // Paints the starting state, where a count of 1 disables the minus image.
        updateCounterView(intRef.element, inflate2.findViewById<AppCompatTextView>(R.id.txtDays), inflate2.findViewById<AppCompatImageView>(R.id.ivMinus), inflate2.findViewById<AppCompatImageView>(R.id.ivPlus))
        inflate2.findViewById<AppCompatImageView>(R.id.ivMinus).setOnClickListener(DaysStepperListener(intRef, this, inflate2, 0))
        inflate2.findViewById<AppCompatImageView>(R.id.ivPlus).setOnClickListener(DaysStepperListener(intRef, this, inflate2, 1))
        inflate2.findViewById<Button>(R.id.btnSubmit).setOnClickListener(DialogClickListener(3, appDialog, this, orderVo, intRef))
        inflate2.findViewById<Button>(R.id.btnCancel).setOnClickListener(DialogDismissListener(appDialog, 2))
    }

    /**
     * The first call creates the view model through the lazy delegate, and later calls return that
     * same instance.
     */
    fun getViewModel(): UserViewModel {
        return viewModelLazy.value
    }

    // (user) under the names other screens' listeners read.
    val retryLayout: RetryLayout get() = retryView!!
    /**
     * JvmName avoids a JVM signature clash with getViewModel(); both return the same instance.
     */
    @get:JvmName("viewModelValue") val viewModel: UserViewModel get() = viewModelLazy.value
    /**
     * Reads gym info on each call and is null without it, unlike currencySymbol, which is captured
     * once in onPostCreate.
     */
    val currencyCode: String? get() = userSession.getGymInfo()?.currencyCode
    fun showWorkoutPlan(vo: WorkoutPlanDataVo) = addWorkoutPlanView(vo)
    fun showOrder(vo: OrderVo, atTop: Boolean) = addOrderView(vo, atTop)
    fun showDietPlan(vo: DietDataVo) = addDietPlanView(vo)
    fun refreshPlans() = updateDietPlanLabel()
    fun showBatch(batch: BatchVo) = showBatchInfo(batch)
    /**
     * A saved profile triggers a full refetch rather than a local update.
     */
    fun onProfileSaved() = fetchUserDetails()
    /**
     * Instance form that forwards to the companion, with the same 1..10 enabling rules.
     */
    fun updateCounterView(count: Int, countView: AppCompatTextView, imageView: AppCompatImageView, imageView2: AppCompatImageView) =
        UserProfileActivity.updateCounterView(count, countView, imageView, imageView2)
}
