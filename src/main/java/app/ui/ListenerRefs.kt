package app.ui

/*
 * The list screens hand their adapters a holder of the activity; the adapters call it by these
 * names as well.
 */

/** The pending-requests list's callback: its activity. */
typealias PendingItemListener = UserPendingListActivityRef

/** The plan-detail day list's callback: opens the tapped day. */
typealias PlanDayListener = PlanDetailExerciseListener

/** The staff list's callback: its activity. */
typealias StaffItemListener = MyStaffActivityRef

/** The staff row actions read the staff list's callback by this name. */
typealias StaffListener = MyStaffActivityRef

/** The customer-select list's callback: its activity. */
typealias UserSelectListener = UserSelectActivityRef

/** The attendance list's callback: its activity. */
typealias AttendanceUserCallback = AttUserListHolder

/** The attendance row actions read the list's callback by this name. */
typealias AttUserListCallback = AttUserListHolder

/** The customer list's callback: its activity. */
typealias UserItemCallback = UserListActivityHolder

/** The attendance row actions reach their list's adapter by this name. */
typealias AttUserAdapter = UserListAdapter

/** The customer-select sheet's callback: applies the picked customer to the transaction screen. */
typealias CustomerSelectionCallback = UserSelectionHandler

/** The add-customer step that assigns the first subscription plan (step 3). */
typealias LeadFragment = CxSubPlanFragment

/** The diet-intake field's loader: CallbackDispatcher type 6 (view, UserBasicInfoFragment). */
typealias DropdownDataObserver = CallbackDispatcher

/** A row of the attendance list (UserListAdapter type 0). */
typealias AttUserViewHolder = AdapterViewHolder

/** A row of the visitor list. */
typealias VisitorViewHolder = AdapterViewHolder2

/** The Cancel button of the convert-lead dialog: dismisses it. */
typealias CancelDialogListener = app.ui3.CancelClickListener

/** The visitor list's adapter. */
typealias BatchAdapter2 = VisitorListAdapter

/** The date-range sheet's callback on the log and visitor screens (kinds 0, 4, 6). */
typealias DietItemClickListener = ActivityCallbackDispatcher

/** The template list's callback: its activity. */
typealias TemplateItemListener = MsgTemplateListActivityRef

/** The visitor list's adapter, as its row icons reach it. */
typealias UserActionAdapter = VisitorListAdapter
