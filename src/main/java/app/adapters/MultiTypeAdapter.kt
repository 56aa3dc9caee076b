/*
 * Shows one of eleven kinds of list rows in a RecyclerView (menu entries, diet day summaries, diet
 * plans, notifications, support tickets, ticket logs, champions, coaches, diet days, exercises and
 * week summaries), with the kind fixed once when the adapter is built. Each public constructor
 * stores a mode number and the callback object, and the compiler picks the constructor from the
 * static type of the callback argument. onCreateViewHolder inflates the layout and creates the
 * holder for that mode. onBindViewHolder casts the row item to that mode's model, fills the views
 * and attaches a click listener. Each click listener gets the row's item, its position and a fixed
 * action code.
 */
package app.adapters

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.diet.DaySummaryListener
import app.diet.DietItemViewHolder
import app.diet.DietViewHolder
import app.notification.NotificationItem
import app.notification.NotificationListener
import app.notification.NotificationViewHolder
import app.support.network.BasicViewHolder
import app.support.network.LogViewHolder
import app.support.network.TicketListener
import app.support.network.TicketLogListener
import app.ui.CouponItemViewHolder
import app.ui.DietDayListener
import app.ui.ExerciseItemViewHolder
import app.ui.ExerciseListener
import app.ui.LeadViewHolder
import app.ui.ListItemHolder
import app.ui.PrimaryContextRef
import app.ui.SecondaryContextRef
import app.ui.click.ActionClickListener
import app.ui2.ClickHandler
import app.ui3.ViewExtensions
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.setVisibleIf
import app.ui3.show2
import app.navigation.AppUtils
import app.ui3.loadImageWithPlaceholder
import app.workout.TemplateViewHolder
import app.workout.WorkoutPlanViewHolder
import com.gymindia.partner.R
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietDataVo
import com.obdazo.ims.model.DietDayVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.QueryLogVo
import com.obdazo.ims.model.QueryVo
import com.obdazo.ims.model.WeekSummaryVo
import com.obdazo.ims.views.custom.SquareTextView
import java.util.Calendar

/**
 * The primary constructor is private, so every instance goes through a typed constructor below and
 * always pairs a mode number with a callback of the matching kind. The list is not copied, so
 * changes made by the caller show after a notify call.
 */
class MultiTypeAdapter private constructor(
    val viewType: Int,
    val items: List<Any>,
    val callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each secondary constructor differs only in its callback type, which fixes the mode number.
     * Callers passing null to a nullable overload (modes 3 to 5) must give a typed value, because
     * a bare null matches several overloads.
     */
    constructor(list: ArrayList<out Any>, menuCallback: MenuCallback) : this(
        viewType = 0,
        items = list,
        callback = menuCallback
    )
    constructor(list: ArrayList<out Any>, daySummaryListener: DaySummaryListener) : this(
        viewType = 1,
        items = list,
        callback = daySummaryListener
    )
    constructor(list: ArrayList<out Any>,  adapterCallback: AdapterCallback) : this(
        viewType = 2,
        items = list,
        callback = adapterCallback
    )
    constructor(list: ArrayList<out Any>, notificationCallback: NotificationListener?) : this(
        viewType = 3,
        items = list,
        callback = notificationCallback
    )
    constructor(list: ArrayList<out Any>, adapterCallback: TicketListener?) : this(
        viewType = 4,
        items = list,
        callback = adapterCallback
    )
    constructor(list: ArrayList<out Any>, adapterCallback: TicketLogListener?) : this(
        viewType = 5,
        items = list,
        callback = adapterCallback
    )
    /**
     * Modes 6 and 7 accept any List, while the other modes need an ArrayList. Only the static type
     * of the context ref argument tells the two modes apart.
     */
    constructor(list: List<Any>, calFragmentContextRef: PrimaryContextRef) : this(
        viewType = 6,
        items = list,
        callback = calFragmentContextRef
    )
    constructor(list: List<Any>, calFragmentContextRef: SecondaryContextRef) : this(
        viewType = 7,
        items = list,
        callback = calFragmentContextRef
    )
    constructor(list: ArrayList<out Any>, diet: DietDayListener) : this(
        viewType = 8,
        items = list,
        callback = diet
    )
    constructor(list: ArrayList<out Any>, di: ExerciseListener) : this(
        viewType = 9,
        items = list,
        callback = di
    )
    /**
     * Mode 10 has no branch of its own below, so it falls into the else branches and shows week
     * summaries.
     */
    constructor(list: ArrayList<out Any>, workoutPlanViewHolder: WorkoutPlanViewHolder) : this(
        viewType = 10,
        items = list,
        callback = workoutPlanViewHolder
    )



    /**
     * Uses the adapter's stored mode (this.viewType) and ignores the viewType parameter, so all
     * rows of one adapter share one layout and one holder class. Each holder gets this adapter as
     * its first argument. Modes 3 to 5 inflate directly with attachToRoot false, as RecyclerView
     * requires. The other modes go through ViewExtensions.inflate2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view = ViewExtensions.inflate2(parent, R.layout.menu_item)
                return MenuItemViewHolder(this, view)
            }
            1 -> {
                val view = ViewExtensions.inflate2(parent, R.layout.day_sum_item)
                return DietItemViewHolder(this, view)
            }
            2-> {
                val view = ViewExtensions.inflate2(parent, R.layout.diet_plan_item)
                return DietViewHolder(this, view)
            }
            3-> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_item, parent, false)
                return NotificationViewHolder(this, view)
            }
            4-> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ticket_item, parent, false)
                return BasicViewHolder(this, view)
            }
            5-> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ticket_log_item, parent, false)
                return LogViewHolder(this, view)
            }
            6-> {
                val view = ViewExtensions.inflate2(parent, R.layout.champ_template_item)
                return ListItemHolder(this, view)
            }
            7-> {
                val view = ViewExtensions.inflate2(parent, R.layout.coach_template_item)
                return LeadViewHolder(this, view)
            }
            8->{
                val view = ViewExtensions.inflate2(parent, R.layout.diet_day_item)
                return CouponItemViewHolder(this, view)
            }
            9->{
                val view = ViewExtensions.inflate2(parent, R.layout.workout_day_ey_item)
                return ExerciseItemViewHolder(this, view)
            }
            else  -> {
                val view = ViewExtensions.inflate2(parent, R.layout.week_sum_item)
                return TemplateViewHolder(this, view)
            }
        }
    }

    /**
     * Every branch returns items.size, so the row count always equals the list length in any mode.
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            4 -> items.size
            5 -> items.size
            6 -> items.size
            7 -> items.size
            8 -> items.size
            9 -> items.size
            else -> items.size
        }
    }


    /**
     * Branches on the same stored mode as onCreateViewHolder, so the holder cast always matches
     * the holder created for this adapter. The item cast throws ClassCastException if the list
     * holds a different model than the mode expects. Each row looks up its views with findViewById
     * on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (viewType) {
            0 -> {
                val menuHolder = holder as MenuItemViewHolder
                // The position passed to the listener is the one at bind time. If items are
                // inserted or removed later without a rebind, it can differ from the row's current
                // index.
                val menuItem = items[position] as MenuItemVo

                val v = menuHolder.itemView
                v.findViewById<TextView>(R.id.txtName).text = menuItem.menuName
                v.findViewById<ImageView>(R.id.ivIcon).setImageResource(menuItem.menuIconRes)
                v.setOnClickListener(ItemActionListener(menuHolder.adapter, menuItem, position, 0))
            }
            1 -> {
                val daySummaryHolder = holder as DietItemViewHolder
                val dietData = items[position] as DaySummaryVo

                val v = daySummaryHolder.itemView
                // String concatenation turns the numeric day into text for the square label.
                v.findViewById<SquareTextView>(R.id.txtDayNo).text = "" + dietData.dayNum

                // Active days show their number, and inactive days show an add icon in its place.
                // Both views are set on every bind, so a recycled row never keeps the other state.
                v.findViewById<SquareTextView>(R.id.txtDayNo).setVisibleIf(dietData.isActive)
                v.findViewById<AppCompatImageView>(R.id.actionAdd).setVisibleIf(!dietData.isActive)


                // For example, dayNum 3 reads "Day" above the number when active, and "Add Day 3"
                // next to the add icon when inactive.
                v.findViewById<AppCompatTextView>(R.id.txtDayLabel).text = if (dietData.isActive){
                    "Day"
                }else{
                    "Add Day ${dietData.dayNum}"
                }

                v.setOnClickListener(
                    ItemActionListener(
                        daySummaryHolder.adapter,
                        dietData, position, 1
                    )
                )
            }
            2 -> {
                val dietHolder = holder as DietViewHolder
                val dietData = items[position] as DietDataVo
                // Inactive plans are dimmed to 60% opacity and show the status label. Both are set
                // on every bind, so a reused row is reset.
                val alpha = if (dietData.isActive) 1.0f else 0.6f
                val v = dietHolder.itemView
                v.alpha = alpha
                v.findViewById<AppCompatTextView>(R.id.txtActiveStatus)
                    .setVisibleIf(!dietData.isActive)

                v.findViewById<AppCompatTextView>(R.id.txtName).text = dietData.title
                // The image address is built from the plan's image name by AppUtils.dietPlanUrl,
                // with diet_sample as the placeholder resource.
                AppUtils.loadImage(
                    v.findViewById<AppCompatImageView>(R.id.image),
                    AppUtils.dietPlanUrl(dietData.image),
                    R.drawable.diet_sample,
                    false
                )
                // The listener and ClickHandler below get the holder's dietCacheManager instead of
                // the adapter. Action code 2 marks a plan row click.
                v.setOnClickListener(
                    ItemActionListener<DietDataVo>(
                        dietHolder.dietCacheManager,
                        dietData, position, 2
                    )
                )
                v.findViewById<AppCompatTextView>(R.id.txtWorkoutCategory).text =
                    dietData.exercisePlanCategoryName
                v.findViewById<AppCompatTextView>(R.id.txtCategory).text = dietData.dietCategoryName
                // The category label's background takes the plan's categoryColor value directly as
                // a color int.
                v.findViewById<AppCompatTextView>(R.id.txtCategory)
                    .setBackgroundColor(dietData.categoryColor)
                // The default action icon is always hidden here, even though a ClickHandler with
                // code 9 is attached to it.
                v.findViewById<AppCompatImageView>(R.id.actionDefault).setVisibleIf(false)
                v.findViewById<AppCompatImageView>(R.id.actionDefault).setOnClickListener(
                    ClickHandler(dietHolder.dietCacheManager, 9)
                )
            }
            3 -> {
                val viewHolder = holder as NotificationViewHolder
                val notification = items[position] as NotificationItem

                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvTitle).text = notification.title
                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvBody).text =
                    notification.plainBody

                // Today's notifications show only the time, older ones the full date and time
                val calendar = Calendar.getInstance().apply { timeInMillis = notification.time }
                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvTime).text =
                    if (DateUtils.isToday(calendar.timeInMillis)) {
                        "Today " + app.navigation.AppUtils.TIME_FORMAT.format(calendar.time)
                    } else {
                        app.navigation.AppUtils.DATE_TIME_FORMAT.format(calendar.time)
                    }

                // Unread notifications are drawn in bold across title, body and time. Read ones go
                // back to the default face, which resets recycled rows.
                val typeface: Typeface = when (notification.read) {
                    true -> Typeface.DEFAULT
                    false -> Typeface.DEFAULT_BOLD
                }
                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvTitle).typeface = typeface
                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvBody).typeface = typeface
                viewHolder.view.findViewById<AppCompatTextView>(R.id.tvTime).typeface = typeface
                // Notification clicks use action code 4, not this adapter's mode number 3.
                viewHolder.view.setOnClickListener(
                    ItemActionListener<NotificationItem>(
                        viewHolder.adapter,
                        notification, position, 4
                    )
                )
            }
            4 -> {
                val ticketHolder = holder as BasicViewHolder
                val ticketVo = items[position] as QueryVo

                val v = ticketHolder.view

                // The ticket number, creator and date are put into fixed English text. For
                // example, ticketNo 42 shows "Ticket no 42".
                v.findViewById<AppCompatTextView>(R.id.txtTicketNo).text = "Ticket no ${ticketVo.ticketNo}"
                v.findViewById<AppCompatTextView>(R.id.txtSubject).text = ticketVo.subject
                v.findViewById<AppCompatTextView>(R.id.txtDate).text = "Created by ${ticketVo.gymUserName} on ${ticketVo.createDate}"
                v.findViewById<AppCompatTextView>(R.id.txtStatus).text = ticketVo.ticketStatusName

                v.setOnClickListener(
                    ItemActionListener(
                        ticketHolder.adapter,
                        ticketVo, position, 6
                    )
                )
                // statusColorRes is a color resource id, resolved against the row's context with
                // ContextCompat so it follows the current theme.
                v.findViewById<AppCompatTextView>(R.id.txtStatus).setTextColor(
                    ContextCompat.getColor(
                        v.context,
                        ticketVo.statusColorRes
                    )
                )

                // The new message icon shows only when unReadCount is above zero, so zero or a
                // negative count hides it.
                v.findViewById<AppCompatImageView>(R.id.ivNewMessage)
                    .setVisibleIf(ticketVo.unReadCount > 0)
            }
            5 -> {
                val logHolder = holder as LogViewHolder
                val logVo = items[position] as QueryLogVo

                val view = logHolder.view
                // All three areas are hidden first because holders are reused. Without this, a row
                // that earlier showed a comment bubble could show it again next to a status line.
                view.findViewById<TextView>(R.id.txtStatusLog).hide()
                view.findViewById<LinearLayoutCompat>(R.id.viewLeft).hide()
                view.findViewById<LinearLayoutCompat>(R.id.viewRight).hide()

                // Order matters here. Any entry that is not a comment shows only its remark as a
                // status line, whatever the admin flag says. Comments by admin users go in the
                // right bubble, and all other comments go in the left bubble.
                when {
                    !logVo.isComment -> {
                        val statusView = view.findViewById<TextView>(R.id.txtStatusLog)
                        statusView.text = logVo.displayRemark
                        statusView.show2()
                    }
                    logVo.isAdminUser -> {
                        view.findViewById<LinearLayoutCompat>(R.id.viewRight).show2()
                        val name = view.findViewById<TextView>(R.id.txtNameRight)
                        val msg = view.findViewById<TextView>(R.id.txtMessageRight)
                        val date = view.findViewById<TextView>(R.id.txtDateRight)
                        val file = view.findViewById<AppCompatImageView>(R.id.ivFileRight)

                        // logHolder.bind fills the name, message, date and file views of the
                        // chosen side. Both sides pass their own view set to the same method.
                        logHolder.bind(logVo, name, msg, date, file)
                    }
                    else -> {
                        view.findViewById<LinearLayoutCompat>(R.id.viewLeft).show2()
                        val name = view.findViewById<TextView>(R.id.txtNameLeft)
                        val msg = view.findViewById<TextView>(R.id.txtMessageLeft)
                        val date = view.findViewById<TextView>(R.id.txtDateLeft)
                        val file = view.findViewById<AppCompatImageView>(R.id.ivFileLeft)

                        logHolder.bind(logVo, name, msg, date, file)
                    }
                }
            }
            6 -> {
                val viewHolder = holder as ListItemHolder
                val championVo = items[position] as ChampionVo

                val v = viewHolder.itemView

                // The image address is built from the file name only when image is non-null. A
                // null image stays null and goes to loadImage with image_placeholder as the
                // fallback resource.
                val imageUrl = championVo.image?.let { "https://media.example/DataContainer/files/Champions/$it" }
                AppUtils.loadImage(
                    v.findViewById<AppCompatImageView>(R.id.ivImage),
                    imageUrl,
                    R.drawable.image_placeholder,
                    false
                )
                v.findViewById<AppCompatTextView>(R.id.tvName).text = championVo.championsName

                v.findViewById<AppCompatTextView>(R.id.tvDesc).text = championVo.description

                // Only the action button is clickable on champion rows. It uses
                // ActionClickListener with code 11 and the holder's callback, unlike most other
                // modes, which use ItemActionListener.
                v.findViewById<Button>(R.id.btnAction).setOnClickListener(
                    ActionClickListener(
                        11, viewHolder.callback, championVo
                    )
                )
            }
            7 -> {
                val viewHolder = holder as LeadViewHolder
                val coachVo = items[position] as CoachVo

                val v = viewHolder.itemView

                // Coach images use the same pattern as champions, but with the coach folder, and a
                // null image name stays null.
                val imageUrl = coachVo.image?.let { "https://media.example/DataContainer/files/Coach/$it" }
                AppUtils.loadImage(
                    v.findViewById<AppCompatImageView>(R.id.ivImage),
                    imageUrl,
                    R.drawable.image_placeholder,
                    false
                )
                v.findViewById<AppCompatTextView>(R.id.tvName).text = coachVo.coachName

                v.findViewById<AppCompatTextView>(R.id.tvSpec).text = coachVo.speciality

                // The description is converted from HTML to plain text with htmlToText. A null
                // description leaves the view with null text.
                v.findViewById<AppCompatTextView>(R.id.tvDesc).text = coachVo.description?.htmlToText()

                // The coach button passes the holder's viewModel to the listener, with action code
                // 9.
                v.findViewById<Button>(R.id.btnAction).setOnClickListener(
                    ItemActionListener<CoachVo>(
                        viewHolder.viewModel,
                        coachVo, position, 9
                    )
                )
            }
            8 -> {
                val viewHolder = holder as CouponItemViewHolder
                val dayInfo = items[position] as DietDayVo

                val view = viewHolder.itemView
                // The day number is formatted through the day_number string resource, so the
                // wording comes from resources. The item count beside it uses fixed English text,
                // for example "5 Items".
                view.findViewById<AppCompatTextView>(R.id.dayCount).text = view.context.getString(
                    R.string.day_number, dayInfo.day.toString()
                )
                view.findViewById<AppCompatTextView>(R.id.dayEYCount).text =
                    "${dayInfo.dietCount} Items"
                // The done mark follows isCompleted on every bind, so recycled rows never keep a
                // stale check.
                view.findViewById<AppCompatImageView>(R.id.doneImage)
                    .setVisibleIf(dayInfo.isCompleted)

                view.setOnClickListener(
                    ItemActionListener<DietDayVo>(
                        viewHolder.callback, dayInfo, position, 15
                    )
                )
            }
            9->{
                val viewHolder = holder as ExerciseItemViewHolder
                val dayInfo = items[position] as ExerciseVo

                val view = viewHolder.itemView
                view.findViewById<AppCompatTextView>(R.id.titleEY).text =
                    dayInfo.title
                // Timed exercises show movementValue with a seconds suffix, for example "30 sec".
                // Other exercises show normalizedMovementValue as plain text with no unit.
                view.findViewById<AppCompatTextView>(R.id.dayEYCount).text =
                    if(dayInfo.isDuration){
                        "${dayInfo.movementValue} sec"
                    }else {
                        "${dayInfo.normalizedMovementValue}"
                    }

                view.findViewById<AppCompatImageView>(R.id.doneImage)
                    .setVisibleIf(dayInfo.isTried)

                // A null image name stays null, and ic_dumbbell is passed to
                // loadImageWithPlaceholder as the placeholder.
                val url = dayInfo.image?.let { "https://media.example/DataContainer/files/ExerciseMaster/$it" }
                view.findViewById<AppCompatImageView>(R.id.imageEY).loadImageWithPlaceholder(url, R.drawable.ic_dumbbell)

                // Exercise clicks go to the holder's listener with action code 16.
                view.setOnClickListener(
                    ItemActionListener(
                        viewHolder.listener, dayInfo, position, 16
                    )
                )
            }
            else -> {
                // The fallback branch serves mode 10 and any other unlisted mode, matching the
                // fallback in onCreateViewHolder.
                val viewHolder = holder as TemplateViewHolder
                val weekSummary = items[position] as WeekSummaryVo

                val view = viewHolder.itemView
                view.findViewById<AppCompatTextView>(R.id.txtWeekNo).text = "Week ${weekSummary.weekNum}"
                // The day count comes from countActiveDays on the week summary. For example, a
                // week with four active days shows "4 Days".
                view.findViewById<AppCompatTextView>(R.id.txtWeekDays).text = "${weekSummary.countActiveDays()} Days"

                // Week clicks go to the holder's callback with action code 19.
                view.setOnClickListener(
                    ItemActionListener<WeekSummaryVo>(
                        viewHolder.callback, weekSummary, position, 19
                    )
                )
            }
        }
    }
}
