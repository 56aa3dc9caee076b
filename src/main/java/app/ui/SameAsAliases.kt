package app.ui

/*
 * Names the screens use for listeners that exist under another name (the int argument selects the
 * same branch there).
 */

/** The date-range sheet's callback of the expense report (kind 3). */
typealias DateSelectClickLister = ActivityCallbackDispatcher

/** The expense report's item menu: edit, or confirm and delete. */
typealias ExpanseActionListener = ExpanseDeleteClickListener

/** The OTP screen's request results (mode 0 verify, 1 resend). */
typealias OtpResultObserver = UserStateObserver

/** Writes a picked date into a calendar and its text field. */
typealias DateFieldListener = DatePickerListener

/** The search filter of the list adapters (one constructor per adapter). */
typealias ListFilter = UserFilter

/** The measurement row's menu and record-count taps. */
typealias MeasurementClickListener = MeasurementItemClickListener

/** The result observers keyed by a type number (type 8: the gym charges save). */
typealias DataStateObserver = CallbackDispatcher

/** The adapter of the measurement rows (ItemHolderA). */
typealias ItemAdapter = MeasurementAdapter

/** The adapter of the discount and plan-order rows (ExpanseCategoryViewHolder). */
typealias ExpenseAdapter = DiscountAndOrderAdapter

/** The adapter a plain row holder belongs to. */
typealias RowAdapter = androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>

/** The customer-form step that picks a batch and saves the customer with a plain order. */
typealias BatchFormFragment = ActiveSubPlanFragment

/** The batch (time slot) picker sheet; it reports the chosen batch to its AdapterCallback. */
internal typealias TimePickerDialogFragment = BatchListFragment

/** The expense form's results (index 0: the uploaded snapshot's name, others: the save). */
typealias AddExpanseCallback = ExpanseActivityCallback

/** The result observers keyed by a type number (4: diet list, 10: tax details, 11: gym location). */
typealias GymInfoObserver = CallbackDispatcher

/** The order detail sheet (print, download and share its receipt). */
typealias OrderHistoryFragment = OrderDetailDialog
