package com.obdazo.ims.features.user

import androidx.fragment.app.FragmentActivity
import app.api.ApiResult
import app.api.ErrorResult
import app.api.LoadingState
import app.api.Success
import app.base.BaseActivity
import app.navigation.AppUtils
import app.network.Resource
import com.google.android.material.datepicker.MaterialDatePicker
import com.obdazo.ims.model.FilterVo
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import app.util.setPickedDay
import java.util.Calendar

/**
 * The state of one request as the user screens read it: Loading, then Success with the typed data
 * or Error with the message to show.
 */
sealed class ResultState<out T> {
    class Success<out T>(val data: T) : ResultState<T>()
    class Error(val message: String) : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()

    companion object {
        /** Maps a request result; the data of a Success is taken as it is. */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(result: Any?): ResultState<T> = when (result) {
            is app.api.Success -> Success(result.data as T)
            is ErrorResult -> Error(result.message())
            else -> Loading
        }
    }
}

/**
 * Shows what a finished request means to the user: the loading dialog while loading, the error
 * message of a failure, and nothing more for a success.
 */
fun BaseActivity.consume(result: Any?) {
    when (result) {
        is LoadingState, is Resource.Loading, is ResultState.Loading -> setLoading(true)
        is ApiResult -> handleResult(result)
        is Resource.Failure -> {
            setLoading(false)
            result.message?.let { showAlertMessage(it) }
        }
        is Resource.DataError -> {
            setLoading(false)
            showAlertMessage(result.message ?: result.errorCode?.toString() ?: "Something went wrong")
        }
        is ResultState.Error -> {
            setLoading(false)
            showAlertMessage(result.message)
        }
        else -> setLoading(false)
    }
}

private fun BaseActivity.showAlertMessage(message: String) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * Lets the user pick a date range; the chosen dates are written to [filter] in the app's date
 * format and [onChanged] runs.
 */
fun FragmentActivity.showDatePicker(filter: FilterVo, onChanged: () -> Unit) {
    val picker = MaterialDatePicker.Builder.dateRangePicker().build()
    picker.addOnPositiveButtonClickListener { range ->
        val from = range.first ?: return@addOnPositiveButtonClickListener
        val to = range.second ?: from
        filter.startDate = formatUtcDay(from)
        filter.endDate = formatUtcDay(to)
        onChanged()
    }
    picker.show(supportFragmentManager, "date-range")
}

/** The picker returns UTC midnight; the calendar day is formatted as the app writes dates. */
private fun formatUtcDay(millis: Long): String {
    val local = Calendar.getInstance().apply {
        clear()
        setPickedDay(millis)
    }
    return AppUtils.dateFormat.format(local.time)
}

/** The extra key the picker screens return their choice under. */
val BaseActivity.dataKey: String
    get() = extraKey

/** The customer picker: the customer list screen in single-choice use. */
typealias CustomerActivity = UserSelectActivity

/**
 * Asks for a time of day (12-hour clock) starting from [calendar]; the chosen hour and minute are
 * set on [calendar] and written to [view] in the app's time format.
 */
fun android.app.Activity.pickTime(calendar: Calendar = Calendar.getInstance(), view: android.widget.EditText) {
    android.app.TimePickerDialog(
        this,
        { _, hour, minute ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            view.setText(AppUtils.timeFormat.format(calendar.time))
        },
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        false
    ).show()
}

/**
 * One request as some screens read it: its [status], the [data] once it succeeded, and the
 * [error] when it failed.
 */
class StatusResource<out T>(val status: com.obdazo.ims.model.Status, val data: T?, val error: Throwable?) {
    companion object {
        /** Maps a request result; [toData] turns a successful response's data into [data]. */
        fun <T> of(result: Any?, toData: (Any?) -> T?): StatusResource<T> = when (result) {
            is app.api.Success -> StatusResource(com.obdazo.ims.model.Status.SUCCESS, toData(result.data), null)
            // The screens show error.message: the server's message (NetworkException keeps it as the localized one).
            is ErrorResult -> StatusResource(com.obdazo.ims.model.Status.ERROR, null, Exception(result.message(), result.exception))
            else -> StatusResource(com.obdazo.ims.model.Status.LOADING, null, null)
        }
    }
}

/** The stored path of an uploaded image. */
class UploadedImage(val imagePath: String?)

/** Whether the server accepted a request, and its message. */
class RequestOutcome(val isSuccess: Boolean, val message: String?)

/** Logs an error that the screen recovers from. */
fun point(e: Throwable) {
    android.util.Log.e("IM-Sol", e.message ?: e.toString(), e)
}

/**
 * Loads the expense categories and lets the user pick one from a menu under [anchor]; the
 * chosen category goes to [onPick].
 */
fun AddExpanseItemActivity.showExpanseCatPopUp(
    anchor: android.view.View,
    onPick: (com.obdazo.ims.model.ExpanseCategoryVo) -> Unit
) {
    val vm = androidx.lifecycle.ViewModelProvider(this)[ExpanseViewModel::class.java]
    setLoading(true)
    lifecycleScope.launch {
        val result = vm.repository.loadExpenseCategories(com.obdazo.ims.model.RequestVo()).last()
        setLoading(false)
        when (result) {
            is app.api.Success -> {
                val items = (result.data as? List<*>).orEmpty()
                    .filterIsInstance<com.obdazo.ims.model.ExpanseCategoryVo>()
                if (items.isEmpty()) {
                    showAlertMessage("No category available")
                    return@launch
                }
                val popup = android.widget.PopupMenu(this@showExpanseCatPopUp, anchor)
                items.forEachIndexed { index, category ->
                    popup.menu.add(0, index, index, category.expensesCategoryName)
                }
                popup.setOnMenuItemClickListener { item ->
                    onPick(items[item.itemId])
                    true
                }
                popup.show()
            }
            is ErrorResult -> showAlertMessage(result.message())
            else -> {}
        }
    }
}

/** The extra key a picked customer comes back under. */
const val EXTRA_DATA = "extra"

/** Picks the customer whose recent measurement is copied: the customer list screen. */
typealias CopyMeasurementActivity = UserSelectActivity

/**
 * The batch form over the batch list. It opens the batch screen (AddBatchActivity) for [batch],
 * or for a new batch when it is null, and closes itself.
 */
class AddBatchSheet(private val batch: com.obdazo.ims.model.BatchVo?) : androidx.fragment.app.DialogFragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val intent = android.content.Intent(activity, AddBatchActivity::class.java)
        batch?.let { intent.putExtra(EXTRA_DATA, it) }
        activity.startActivity(intent)
        dismissAllowingStateLoss()
    }
}

/**
 * Opens the help article [topic] of the help section [section] on the partner portal in a
 * browser tab.
 */
fun android.app.Activity.openHelp(section: String, topic: String) {
    val uri = android.net.Uri.parse("https://partner-portal.example/help/$section#$topic")
    try {
        androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(this, uri)
    } catch (e: Exception) {
        point(e)
    }
}

/**
 * The add action of the champion list and the attendance report: opens the add screen of the
 * screen it is shown over (AddChampionActivity or AddAttendanceActivity) for [user], or with no
 * customer chosen when it is null, and closes itself.
 */
class AddUserSheet(private val user: com.obdazo.ims.model.UserVo?) : androidx.fragment.app.DialogFragment() {
    /** [forChampion] is implied by the screen the sheet is shown over. */
    constructor(user: com.obdazo.ims.model.UserVo?, @Suppress("UNUSED_PARAMETER") forChampion: Boolean) : this(user)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val screen = if (activity is ChampionActivity) AddChampionActivity::class.java else AddAttendanceActivity::class.java
        val intent = android.content.Intent(activity, screen)
        user?.let { intent.putExtra(EXTRA_DATA, it) }
        activity.startActivity(intent)
        dismissAllowingStateLoss()
    }
}

// ---- The screen's extras, under the names the user screens read them by.

/** The extra (MParcelable or other Serializable) the screen was opened with, or null. */
val BaseActivity.extraSerializable: java.io.Serializable?
    get() = getExtraSerializable()

/** Same as [extraSerializable]. */
val BaseActivity.intentSerializable: java.io.Serializable?
    get() = getExtraSerializable()

fun BaseActivity.getExtraItem(): java.io.Serializable? = getExtraSerializable()

/** The string extra the screen was opened with, or null. */
val BaseActivity.extraString: String?
    get() = getExtraString()

/** Whether the screen was opened as a step of the setup wizard. */
val BaseActivity.isWizard: Boolean
    get() = isWizard()

/** AppUtils.loadImage under the argument names the day book uses. */
fun AppUtils.loadImage(imageView: android.widget.ImageView, imagePath: String?, placeholderResId: Int, isThumbnail: Boolean) =
    loadImage(imageView, imagePath, placeholderResId, isThumbnail)

/** The expense entry screen. */
typealias ExpanseIEActivity = AddExpanseItemActivity

/**
 * A request's state as the FAQ and password screens read it: Loading, then Success with the typed
 * data or Error with the message.
 */
sealed class Result<out T> {
    object Loading : Result<Nothing>()
    class Success<out T>(val data: T) : Result<T>()
    class Error(val message: String) : Result<Nothing>()

    companion object {
        /** Maps a request result; [toData] turns a successful response's data into [Success.data]. */
        fun <T> of(result: Any?, toData: (Any?) -> T): Result<T> = when (result) {
            is app.api.Success -> Success(toData(result.data))
            is ErrorResult -> Error(result.message())
            else -> Loading
        }
    }
}

/** The FAQ entry the FAQ list shows. */
typealias Faq = com.obdazo.ims.model.FaqVo

/** The RetryLayout's error state with retry; the retry button runs the layout's own action. */
fun retry.RetryLayout.showRetry(message: String?, @Suppress("UNUSED_PARAMETER") onRetry: () -> Unit) = showRetry(message)

/** Shows the FAQ list and clears the state view over it. */
fun FaqActivity.showList() {
    retryHelper.hide()
    findViewById<android.view.View>(com.gymindia.partner.R.id.recycleView).visibility = android.view.View.VISIBLE
}

/** Shows [message] in the state view, with the retry button when [retry]. */
fun FaqActivity.showError(message: String, retry: Boolean) {
    findViewById<android.view.View>(com.gymindia.partner.R.id.recycleView).visibility = android.view.View.GONE
    if (retry) retryHelper.showRetry(message) else retryHelper.showMessage(0, message)
}

/** A button's busy state: disabled while its request runs. */
fun android.view.View.showLoading() {
    isEnabled = false
}

fun android.view.View.hideLoading() {
    isEnabled = true
}

/** The trimmed text of the field. */
fun com.obdazo.ims.views.custom.AppTextInputLayout.text(): String = editText?.text?.toString()?.trim().orEmpty()

/** An alert with [title] and [message]; OK runs [onOk]. */
fun android.app.Activity.showAlert(title: String, message: String, onOk: () -> Unit) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
        .show()
}

/**
 * A list of questions whose answers open and close with a tap (the FAQ list).
 */
class ExpandableRecyclerView @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null
) : androidx.recyclerview.widget.RecyclerView(context, attrs) {

    private val items = ArrayList<Faq>()
    private val opened = HashSet<Int>()

    init {
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        adapter = FaqAdapter()
    }

    /** Shows [faqs], all closed. */
    fun setItems(faqs: List<Faq>) {
        items.clear()
        items.addAll(faqs)
        opened.clear()
        adapter?.notifyDataSetChanged()
    }

    private class RowHolder(val row: android.widget.LinearLayout, val question: android.widget.TextView,
                            val answer: android.widget.TextView) : ViewHolder(row)

    private inner class FaqAdapter : Adapter<RowHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RowHolder {
            val question = android.widget.TextView(parent.context).apply {
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setPadding(32, 24, 32, 8)
            }
            val answer = android.widget.TextView(parent.context).apply { setPadding(32, 0, 32, 24) }
            val row = android.widget.LinearLayout(parent.context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                addView(question)
                addView(answer)
            }
            return RowHolder(row, question, answer)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val faq = items[position]
            holder.question.text = faq.Question
            holder.answer.text = app.ui3.htmlToText(faq.Answer.orEmpty())
            holder.answer.visibility = if (position in opened) android.view.View.VISIBLE else android.view.View.GONE
            holder.row.setOnClickListener {
                val index = holder.bindingAdapterPosition
                if (index == NO_POSITION) return@setOnClickListener
                if (!opened.remove(index)) opened.add(index)
                notifyItemChanged(index)
            }
        }
    }
}

/**
 * Shows how a gym-settings save went: while it runs nothing changes; success shows [message] and
 * runs [onSuccess]; an error is shown and [button] can be used again.
 */
fun BaseActivity.handleResult(message: String, result: Any?, button: android.view.View, onSuccess: () -> Unit) {
    when (result) {
        is LoadingState -> {}
        is app.api.Success -> {
            button.hideLoading()
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
            onSuccess()
        }
        is ErrorResult -> {
            button.hideLoading()
            showAlertMessage(result.message())
        }
    }
}

/** The gym profile screen's title. */
fun GymProfileActivity.getScreenTitle(): String = "Gym Profile"

/** Opens the gym's subscription (base plan) prices. */
fun GymProfileActivity.launchSubscription() {
    startActivity(android.content.Intent(this, SubPlanPriceActivity::class.java))
}

/** A view animation the sign-in screen runs with [animate]. */
abstract class ViewFade(val view: android.view.View, val onEnd: (() -> Unit)?) {
    abstract fun run()
}

/** Shows [view] by fading it in; [onEnd] runs when it is shown. */
class FadeIn(view: android.view.View, onEnd: (() -> Unit)? = null) : ViewFade(view, onEnd) {
    override fun run() {
        view.alpha = 0f
        view.visibility = android.view.View.VISIBLE
        view.animate().alpha(1f).setDuration(250).withEndAction { onEnd?.invoke() }.start()
    }
}

/** Hides [view] (gone) by fading it out; [onEnd] runs when it is hidden. */
class FadeOut(view: android.view.View, onEnd: (() -> Unit)? = null) : ViewFade(view, onEnd) {
    override fun run() {
        view.animate().alpha(0f).setDuration(250).withEndAction {
            view.visibility = android.view.View.GONE
            view.alpha = 1f
            onEnd?.invoke()
        }.start()
    }
}

/** Runs [fade]. */
fun animate(fade: ViewFade) = fade.run()

/** Hides the progress shown for a request. */
fun BaseActivity.hideStatus() = setLoading(false)

/** The account deletion screen. */
typealias DeleteAccountActivity = AccountDeleteActivity

/** Help: the FAQ screen. */
typealias HelpActivity = FaqActivity

/** The customer picker of the order history filter: the customer list screen. */
typealias CustomerListActivity = UserSelectActivity

/** The menu permission rows of the permission manager. */
typealias MenuPermissionItem = com.obdazo.ims.model.MenuItemVo

/** What the payment settings screen hands back in its "type" extra. */
object PaymentSettingType {
    const val UPI = 0
    const val SUBSCRIPTION = 1
    const val OFFER = 2
    const val ORDER = 3
}

/** A message with OK (which runs [onOk]) and Cancel. */
fun android.app.Activity.showConfirmation(message: String, onOk: () -> Unit) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** Asks whether to log out; yes signs this device out (MultiClickListener 17). */
fun MyProfileActivity.promptLogout() {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setMessage(com.gymindia.partner.R.string.logout_alert)
        .setPositiveButton(com.gymindia.partner.R.string.logout, app.dialogs.MultiClickListener(this, 17))
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** An order status choice of the order history filter. */
class OrderStatusOption(val itemLabel: String)

/** Lets the user pick an order status (ALL, Approved, Pending, Cancelled); [selected] is checked. */
fun showOrderStatusOptions(activity: android.app.Activity, selected: String, onPick: (OrderStatusOption) -> Unit) {
    val labels = arrayOf("ALL", "Approved", "Pending", "Cancelled")
    androidx.appcompat.app.AlertDialog.Builder(activity)
        .setTitle("Order Status")
        .setSingleChoiceItems(labels, labels.indexOf(selected)) { dialog, which ->
            dialog.dismiss()
            onPick(OrderStatusOption(labels[which]))
        }
        .show()
}

/** An alert with [titleRes] as title and [message]; OK runs [callback]. */
fun android.app.Activity.showAlertWithTitle(
    message: String,
    titleRes: String,
    callback: (android.content.DialogInterface, Int) -> Unit
) {
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle(titleRes)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { dialog, which -> callback(dialog, which) }
        .show()
}

// ---- Results as the report screens (tax, outstanding, ledger) read them.

/** A server reply: [body] when the server answered with data, else the server's [message]. */
class ServerReply<out B>(val body: B?, private val message: String?) {
    fun handle(success: (ServerReply<B>) -> Unit, error: (String) -> Unit, failure: () -> Unit) {
        when {
            body != null -> success(this)
            message != null -> error(message)
            else -> failure()
        }
    }
}

/**
 * A report request's state: loading; answered, with the reply whose body [toBody] builds from
 * the response data; failed with a message; or no result at all.
 */
class ReportState<out B>(private val result: Any?, private val toBody: (Any?) -> B?) {
    fun handle(success: (ServerReply<B>) -> Unit, loading: () -> Unit, error: (String) -> Unit, failure: () -> Unit) {
        when (result) {
            is LoadingState -> loading()
            is app.api.Success -> success(ServerReply(toBody(result.data), null))
            is ErrorResult -> error(result.message())
            else -> failure()
        }
    }
}

/** The tax report rows. */
class TaxReportBody(val reportData: List<com.obdazo.ims.model.TaxReportVo>?)

/** A client's ledger entries. */
class AmountHistoryBody(val txList: List<com.obdazo.ims.model.TxInfoVo>?)

/** The outstanding report: the clients with their balance, and the gym currency. */
class BalanceReportBody(val balanceList: List<com.obdazo.ims.model.UserVo>, val currencyCode: String)

/** The gym's currency as stored in the session ("" when there is none). */
private fun sessionCurrency(): String {
    val context = common.AppContextHolder.get() ?: return ""
    return try {
        val prefs = app.session.EncryptedPrefs(context)
        app.session.SessionManager(prefs, app.session.MenuPermission(prefs), app.session.PrtOrderStore(prefs))
            .gymInfo?.currencyCode.orEmpty()
    } catch (e: Exception) {
        ""
    }
}

/** Reads a client-balance request result (an ApiResult) as the outstanding report does. */
fun Any.handle(
    success: (ServerReply<BalanceReportBody>) -> Unit,
    loading: () -> Unit,
    error: (String) -> Unit,
    failure: () -> Unit
) = ReportState(this) { data ->
    BalanceReportBody((data as? List<*>).orEmpty().filterIsInstance<com.obdazo.ims.model.UserVo>(), sessionCurrency())
}.handle(success, loading, error, failure)

/** Lets the user pick this filter's date range; [onChanged] runs after it changed. */
fun FilterVo.edit(activity: FragmentActivity, onChanged: () -> Unit) = activity.showDatePicker(this, onChanged)

// ---- The tax report table.

/** A new table row. */
fun createRow(context: android.content.Context): android.widget.TableRow = android.widget.TableRow(context)

/** Adds a header cell with [title] to [row]. */
fun addHeaderCell(row: android.widget.TableRow, title: String) {
    row.addView(android.widget.TextView(row.context).apply {
        text = title
        setTypeface(typeface, android.graphics.Typeface.BOLD)
        setPadding(12, 8, 12, 8)
    })
}

/** A table row showing [cells]; total rows are bold. The row needs a context, taken from the app. */
fun TaxReportActivity.getTableRow(cells: List<com.obdazo.ims.model.Cell>): android.widget.TableRow {
    val row = android.widget.TableRow(this)
    cells.forEach { cell ->
        row.addView(android.widget.TextView(this).apply {
            text = cell.data.orEmpty()
            if (cell.isTotal || cell.isGrandTotal) setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(12, 8, 12, 8)
        })
    }
    return row
}

/** After the trial: the gym setup, which the setup wizard walks through. */
typealias SetupSelectionActivity = WizardActivity

/** How the state view shows an error: the icon over the message (0 for none). */
class RetryProperties(val iconRes: Int)

/** The state view's look for "no data". */
fun retryNoDataError(): RetryProperties = RetryProperties(0)

/** Shows [message]: with the retry button when [retry], else as a plain message with the icon of [properties]. */
fun retry.RetryLayout.visibleError(message: String?, retry: Boolean, properties: RetryProperties) {
    if (retry) showRetry(message) else showMessage(properties.iconRes, message)
}

/** Loads [url] into this view, with [placeholder] while loading only when [withPlaceHolder]. */
fun android.widget.ImageView.loadImage(url: String?, placeholder: Int, withPlaceHolder: Boolean) =
    app.ui3.loadImage(this, url, if (withPlaceHolder) placeholder else 0, false)

/** The screen that adds a payment or refund for a customer. */
typealias AmountTransactionActivity = AddUserTxItemActivity

/**
 * The ledger's header row: the currency over the amounts and [label] over the dates, shown as a
 * ledger entry with no amounts.
 */
class TituloLineItem(val currency: String, val label: String) : com.obdazo.ims.model.TxInfoVo() {
    init {
        Narration = label
    }
}

/** Lets the user pick the ledger year (this year or one of the two before); [onSelect] gets it. */
fun android.app.Activity.selectYearDialog(anchor: android.widget.TextView, onSelect: (Int) -> Unit) {
    val year = Calendar.getInstance().get(Calendar.YEAR)
    val years = listOf(year, year - 1, year - 2)
    val popup = android.widget.PopupMenu(this, anchor)
    years.forEachIndexed { index, y -> popup.menu.add(0, index, index, y.toString()) }
    popup.setOnMenuItemClickListener { item ->
        onSelect(years[item.itemId])
        true
    }
    popup.show()
}
