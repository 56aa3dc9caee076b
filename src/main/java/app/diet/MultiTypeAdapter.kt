/*
 * Drives one RecyclerView list whose row kind is fixed when the adapter is built: each constructor
 * stores the items, a callback object and an editable flag, and sets viewType to a value from 0 to
 * 8 according to the callback type it receives. onCreateViewHolder and onBindViewHolder both
 * switch on that stored viewType, so every row of one adapter shares a layout, a holder class and
 * a binding branch. Binding casts each item to the model its branch expects, fills texts and
 * images, shows or hides edit controls from editable, and wires click listeners that carry the
 * adapter, the item, its position and a small action code. The exercise branch also swaps text
 * watchers on each bind, so a recycled row never reports edits through watchers left by an earlier
 * bind.
 */
package app.diet

import android.graphics.Color
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.adapters.ItemActionListener
import app.callbacks.RetryCallback
import app.diet.DietItemClickListener2 as DietItemClickListener
import app.text.HtmlUtils
import app.ui.BaseViewHolder
import app.ui.BindingViewHolder
import app.ui.BoundViewHolder
import app.ui.ChatViewHolder
import app.ui.CxDocumentsRef
import app.ui.DayExerciseClickListener
import app.ui.DocumentClickListener
import app.ui.ItemClickListener
import app.ui.ItemViewHolder
import app.ui.UserActionClickListener
import app.ui.UserMeasurementListActivityRef
import app.ui.UserPendingListActivityRef
import app.ui.WorkoutDayCallback
import app.ui3.formatOptionalDecimals
import app.ui3.hide
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.show
import app.ui3.profileUrl as getProfileURL
import app.ui3.loadAvatar
import app.ui3.loadImage
import app.workout.DayActionListener
import app.workout.ExerciseActionListener
import app.workout.ExerciseOrderHelper
import app.workout.ExerciseTextLambda as ExerciseTextWatcher
import app.workout.ExerciseViewHolder2
import app.workout.ProviderBinding
import app.workout.WeekDayNavigator
import app.workout.WeekViewHolder
import com.gymindia.partner.R
import com.obdazo.ims.model.BMIOpt
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.model.CxDocumentVo
import com.obdazo.ims.model.DayExerciseInfoVo
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.ExerciseVo
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import com.obdazo.ims.views.custom.ProgressWheel
import com.obdazo.ims.views.custom.SquareTextView
import it.sephiroth.android.library.numberpicker.NumberPicker

/**
 * One adapter instance serves one row kind. The constructors keep the given list reference rather
 * than copying it, so a caller that changes the list must notify the adapter itself.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Chooses the item layout and binding; set by the constructor that was used
    var viewType: Int
    /**
     * Fixed at construction. Branches read it through the holder's adapter or binding reference to
     * show, hide or disable edit controls. The measurement constructor always sets it to true.
     */
    val editable: Boolean
    /**
     * Rows are read by position and cast to the model of the current viewType. An element of any
     * other type makes onBindViewHolder throw ClassCastException.
     */
    val items: List<*>
    /**
     * Typed Any because each constructor stores a different callback type. For viewType 8 it holds
     * the function that the bind code invokes directly.
     */
    val objCallback: Any

    /** The callback the rows' click listeners report to (objCallback). */
    val callback: Any get() = objCallback

    /**
     * viewType 0 is for diet items. This is the only constructor that accepts a plain List; the
     * others require an ArrayList.
     */
    constructor(orgItems: List<*>, callback: RetryCallback, editable: Boolean) {
        this.items = orgItems
        objCallback = callback
        viewType = 0
        this.editable = editable
    }

    /**
     * viewType 1 is for batch rows. Kotlin picks a constructor from the callback's static type, so
     * an object implementing several of these callback interfaces must be passed with an explicit
     * type, or the call is ambiguous.
     */
    constructor(items: ArrayList<*>, callback: AdapterCallback, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 1
        this.editable = editable
    }

    /**
     * viewType 2 is for customer document rows.
     */
    constructor(items: ArrayList<*>, callback: CxDocumentsRef, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 2
        this.editable = editable
    }

    /**
     * viewType 3 is for measurement entries. There is no editable parameter and editable is always
     * true, so the action menu always shows.
     */
    constructor(items: ArrayList<*>, callback: UserMeasurementListActivityRef) {
        this.items = items
        objCallback = callback
        viewType = 3
        editable = true
    }

    /**
     * viewType 4 is for pending users awaiting approval.
     */
    constructor(items: ArrayList<*>, callback: UserPendingListActivityRef, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 4
        this.editable = editable
    }

    /**
     * viewType 5 is for workout day rows.
     */
    constructor(items: ArrayList<*>, callback: WorkoutDayCallback, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 5
        this.editable = editable
    }

    /**
     * viewType 6 is for editable exercise rows.
     */
    constructor(items: ArrayList<*>, callback: ExerciseOrderHelper, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 6
        this.editable = editable
    }

    /**
     * viewType 7 is for week days with per-day actions.
     */
    constructor(items: ArrayList<*>, callback: WeekDayNavigator, editable: Boolean) {
        this.items = items
        objCallback = callback
        viewType = 7
        this.editable = editable
    }

    /**
     * Delegates to the WorkoutDayCallback constructor, so the result has viewType 5 with editable
     * false. The cast requires the callback to also implement WorkoutDayCallback; otherwise
     * construction throws ClassCastException.
     */
    constructor(items: ArrayList<*>, callback: AdapterCallback) : this(
        items,
        callback as WorkoutDayCallback,
        false
    )

    /**
     * Read-only week days (DayExerciseInfoVo) of the copy sheet: a tap on a day reports it to
     * onDayClick as a DaySummaryVo.
     */
    constructor(items: ArrayList<*>, onDayClick: (Any) -> Unit) {
        this.items = items
        // Stored without a cast. The viewType 8 branch casts it back to (Any) -> Unit when a row
        // is tapped.
        objCallback = onDayClick
        viewType = 8
        editable = false
    }

    /**
     * Switches on the adapter's own field rather than the viewType parameter, and this class does
     * not override getItemViewType, so every row gets the same holder. Types 7 and 8 both fall to
     * the else branch and share the week-day layout and WeekViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> DietItemViewHolder3(this, parent.inflate(R.layout.diet_type_item))
            1 -> BindingViewHolder(this, parent.inflate(R.layout.batch_time_item))
            2 -> ChatViewHolder(this, parent.inflate(R.layout.document_item))
            3 -> BoundViewHolder(this, parent.inflate(R.layout.measurement_item2))
            4 -> BaseViewHolder(this, parent.inflate(R.layout.user_pending_item))
            5 -> ItemViewHolder(this, parent.inflate(R.layout.workout_day_item2))
            6 -> ExerciseViewHolder2(this, parent.inflate(R.layout.exercise_edit_item))
            else -> WeekViewHolder(this, parent.inflate(R.layout.week_day_item))
        }
    }

    /**
     * Every branch returns items.size, so the count is the list size whatever the viewType; an
     * empty list shows no rows.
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
            else -> items.size
        }
    }

    /**
     * Each branch must cast holder to the same class that onCreateViewHolder built for that type.
     * pos serves both as the index into items and as the position handed to every listener. Views
     * are recycled, so each branch sets every visibility, text and listener it touches on each
     * bind rather than relying on layout defaults.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (viewType) {
            0 -> {
                val dietTypeAdapter = holder as DietItemViewHolder3
                val item = items[pos] as DietItemVo
                // A null image name passes null to loadImage together with the placeholder
                // resource, instead of building a path from the missing name.
                dietTypeAdapter.itemView.findViewById<AppCompatImageView>(R.id.image)
                    .loadImage(
                        if (item.getImage() != null) "https://datacenter.example/DataContainer/partner/DietItem/" + item.getImage() else null,
                        R.drawable.image_placeholder, false
                    )
                dietTypeAdapter.itemView.findViewById<AppCompatTextView>(R.id.txtName)
                    .setText(item.getDietItemName())
                dietTypeAdapter.itemView.findViewById<AppCompatTextView>(R.id.txtIntake)
                    .setText("Intake " + item.getIntake())
                // Action code 0 means a tap on the whole row. The delete and edit icons below send
                // codes 1 and 2 with the same item and position.
                dietTypeAdapter.itemView.setOnClickListener(
                    DietItemClickListener(
                        dietTypeAdapter.adapter,
                        item,
                        pos,
                        0
                    )
                )
                // Both icons are hidden in read-only mode, but they still receive their listeners
                // below.
                dietTypeAdapter.itemView.findViewById<AppCompatImageView>(R.id.actionDelete)
                    .setVisibleIf(dietTypeAdapter.adapter.editable)
                dietTypeAdapter.itemView.findViewById<AppCompatImageView>(R.id.actionEdit)
                    .setVisibleIf(dietTypeAdapter.adapter.editable)
                dietTypeAdapter.itemView.findViewById<AppCompatImageView>(R.id.actionDelete)
                    .setOnClickListener(
                        DietItemClickListener(
                            dietTypeAdapter.adapter,
                            item,
                            pos,
                            1
                        )
                    )
                dietTypeAdapter.itemView.findViewById<AppCompatImageView>(R.id.actionEdit)
                    .setOnClickListener(
                        DietItemClickListener(
                            dietTypeAdapter.adapter,
                            item,
                            pos,
                            2
                        )
                    )
            }
            1 -> {
                val bindingAdapter = holder as BindingViewHolder
                val batchVo = items[pos] as BatchVo
                batchVo.let {
                    bindingAdapter.itemView.findViewById<AppCompatTextView>(R.id.txt_name)
                        .setText(it.batchName);
                    bindingAdapter.itemView.findViewById<AppCompatTextView>(R.id.txt_time)
                        .setText(it.timeRange)

                    // editable is a val, so every row of one adapter takes the same branch below.
                    // A recycled view therefore never keeps a listener from the other mode.
                    bindingAdapter.itemView.findViewById<AppCompatImageView>(R.id.ivAction)
                        .setVisibleIf(bindingAdapter.binding.editable);
                    // Editable lists react only to a tap on the action icon (code 0). Read-only
                    // lists react to a tap on the whole row (code 1).
                    if (bindingAdapter.binding.editable) {
                        bindingAdapter.itemView.findViewById<AppCompatImageView>(R.id.ivAction)
                            .setOnClickListener(
                                ItemClickListener(bindingAdapter.binding, batchVo, pos, 0)
                            )
                    } else {
                        bindingAdapter.itemView.setOnClickListener(
                            ItemClickListener(
                                bindingAdapter.binding,
                                batchVo,
                                pos,
                                1
                            )
                        )
                    }
                    // The count view is shown on every bind. For example, a totalClientCount of 12
                    // renders as "12 Users".
                    bindingAdapter.itemView.findViewById<TextView>(R.id.txt_user_count)
                        .show()
                    bindingAdapter.itemView.findViewById<TextView>(R.id.txt_user_count).text =
                        it.totalClientCount.toString() + " Users";
                }
            }
            2 -> {
                val chatViewHolder = holder as ChatViewHolder
                val cxDocumentVo = items[pos] as CxDocumentVo
                chatViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtName)
                    .setText(cxDocumentVo.getCustName())
                // The delete icon gets its code 0 listener even when it is hidden. A tap on the
                // row itself sends code 1.
                chatViewHolder.itemView.findViewById<View>(R.id.ivDelete)
                    .setVisibleIf(chatViewHolder.binding.editable)
                chatViewHolder.itemView.findViewById<View>(R.id.ivDelete).setOnClickListener(
                    DocumentClickListener(
                        chatViewHolder.binding,
                        cxDocumentVo,
                        pos,
                        0
                    )
                )
                // As in the diet branch, a null file name passes null with the placeholder rather
                // than building a path.
                chatViewHolder.itemView.findViewById<AppCompatImageView>(R.id.docImage)
                    .loadImage(
                        if (cxDocumentVo.getFileName() != null) "https://datacenter.example/DataContainer/partner/ClientDocs/" + cxDocumentVo.getFileName() else null,
                        R.drawable.image_placeholder, false
                    )
                chatViewHolder.itemView.setOnClickListener(
                    DocumentClickListener(
                        chatViewHolder.binding,
                        cxDocumentVo,
                        pos,
                        1
                    )
                )
            }
            3 -> {
                val boundAdapter = holder as BoundViewHolder
                val item = items[pos] as MeasurementDataVo
                item.let {
                    boundAdapter.itemView.findViewById<AppCompatTextView>(R.id.txtDate)
                        .setText(it.getMeasurementDateString().toString())
                    // Inside this let, the inner it shadows the measurement and stands for the
                    // non-null image name. A null name passes null to loadImage.
                    boundAdapter.itemView.findViewById<AppCompatImageView>(R.id.ivUser)
                        .loadImage(
                            it.getImage1()?.let { "https://datacenter.example/DataContainer/partner/Measurement/" + it },
                            R.drawable.image_placeholder,
                            false
                        )
                    // If the height is fractional, toInt drops the fraction, so 172.8 shows as
                    // "172 CM".
                    boundAdapter.itemView.findViewById<AppCompatTextView>(R.id.txtHeight)
                        .setText(it.getHeight().toInt().toString() + " CM")
                    boundAdapter.itemView.findViewById<AppCompatTextView>(R.id.txtWeight)
                        .setText(it.getWeight().formatOptionalDecimals() + " KG")
                    // The returned triple is used three ways: first is the value shown in bold,
                    // second is the text in parentheses, and third is the colour painted on
                    // bmiViewCol. For example, first "24.1" and second "Normal" build "<b>24.1</b>
                    // (Normal)".
                    val bmiResult = BMIOpt.getBmiResult(
                        boundAdapter.itemView.findViewById<TextView>(R.id.bmiValue)
                            .context, it.getHeight(),
                        it.getWeight()
                    )
                    // The text is built as HTML so that HtmlUtils.fromHtml can render the value in
                    // bold.
                    boundAdapter.itemView.findViewById<TextView>(R.id.bmiValue)
                        .setText(
                            HtmlUtils.fromHtml(
                                "<b>" + bmiResult.first + "</b>  (" + bmiResult.second + ")",
                                0
                            )
                        )
                    boundAdapter.itemView.findViewById<TextView>(R.id.bmiViewCol)
                        .setBackgroundColor(
                            bmiResult.third
                        )
                    // The measurement constructor always sets editable to true, so the menu shows
                    // in this list. ItemActionListener receives action code 11 with the entry and
                    // its position.
                    boundAdapter.itemView.findViewById<View>(R.id.actionMenu)
                        .setVisibleIf(boundAdapter.adapter.editable)

                    boundAdapter.itemView.findViewById<View>(R.id.actionMenu)
                        .setOnClickListener(ItemActionListener(boundAdapter.adapter, it, pos, 11))
                }
            }
            4 -> {
                val baseAdapter = holder as BaseViewHolder
                val userVo = items[pos] as UserVo
                // The avatar address comes from the profile image through the profileUrl
                // extension, which is imported as getProfileURL.
                baseAdapter.itemView.findViewById<AppCompatImageView>(R.id.image)
                    .loadAvatar(userVo.getProfileImage().getProfileURL())
                baseAdapter.itemView.findViewById<AppCompatTextView>(R.id.name)
                    .setText(userVo.getName())
                // Approve sends code 0 and decline sends code 1. Both listeners are wired even
                // when actionView is hidden in read-only mode.
                baseAdapter.itemView.findViewById<AppCompatTextView>(R.id.actionApprove)
                    .setOnClickListener(
                        UserActionClickListener(
                            baseAdapter.adapter,
                            userVo,
                            pos,
                            0
                        )
                    )
                baseAdapter.itemView.findViewById<AppCompatTextView>(R.id.actionDecline)
                    .setOnClickListener(
                        UserActionClickListener(
                            baseAdapter.adapter,
                            userVo,
                            pos,
                            1
                        )
                    )
                baseAdapter.itemView.findViewById<LinearLayout>(R.id.actionView)
                    .setVisibleIf(baseAdapter.adapter.editable)
            }
            5 -> {
                val vh = holder as ItemViewHolder
                val dayExerciseInfoVo = items[pos] as DayExerciseInfoVo
                // Days are numbered from the list position, so position 0 shows day 1.
                vh.itemView.findViewById<AppCompatTextView>(R.id.dayCount)
                    .setText(vh.itemView.context.getString(R.string.day_number, (pos + 1).toString()))
                // These four views start hidden on each bind. Only restImage or doneImage can be
                // shown again below, so a recycled row never keeps the previous day's icons, and
                // restDay and the progress wheel stay hidden in this list.
                vh.itemView.findViewById<AppCompatTextView>(R.id.restDay).hide()
                vh.itemView.findViewById<ProgressWheel>(R.id.dayProgressbar).hide()

                vh.itemView.findViewById<AppCompatImageView>(R.id.doneImage).hide()
                vh.itemView.findViewById<AppCompatImageView>(R.id.restImage).hide()

                dayExerciseInfoVo.let {
                    // Rest days show only the rest text and icon. doneImage stays hidden from the
                    // reset above.
                    if (it.isRest) {
                        vh.itemView.findViewById<AppCompatTextView>(R.id.dayEYCount)
                            .setText("Rest Day")
                        vh.itemView.findViewById<AppCompatImageView>(R.id.restImage).show()
                    } else {
                        // Read-only lists show only the total, for example "5 Exercises". Editable
                        // lists show progress, so triedCount 2 out of 5 gives "2/5 Exercises".
                        if (!vh.binding.editable) {
                            vh.itemView.findViewById<AppCompatTextView>(R.id.dayEYCount)
                                .setText(it.totalExerciseCount.toString() + " Exercises")
                        } else {
                            vh.itemView.findViewById<AppCompatTextView>(R.id.dayEYCount)
                                .setText(it.triedCount.toString() + "/" + it.totalExerciseCount.toString() + " Exercises")
                        }

                        // The tick appears once at least one exercise has been tried. A fully
                        // tried day uses ic_baseline_verified_24; a partly tried day uses the
                        // _color variant.
                        vh.itemView.findViewById<AppCompatImageView>(R.id.doneImage)
                            .setVisibleIf(it.triedCount > 0)
                        vh.itemView.findViewById<AppCompatImageView>(R.id.doneImage)
                            .setImageResource(if (it.isAllTried) R.drawable.ic_baseline_verified_24 else R.drawable.ic_baseline_verified_24_color)
                    }

                    // A row tap sends code 0 and the start button sends code 1, for rest days and
                    // exercise days alike.
                    vh.itemView.setOnClickListener(
                        DayExerciseClickListener(
                            vh.binding,
                            it,
                            pos,
                            0
                        )
                    )
                    vh.itemView.findViewById<AppCompatTextView>(R.id.startButton)
                        .setOnClickListener(
                            DayExerciseClickListener(
                                vh.binding,
                                it,
                                pos,
                                1
                            )
                        )
                }

            }
            6 -> {
                val exerciseViewHolder = holder as ExerciseViewHolder2
                val exerciseVo = items[pos] as ExerciseVo
                exerciseVo.let {
                    exerciseViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtName)
                        .text = it.exerciseName
                    // Removes the watchers that a previous bind left on both fields before setText
                    // runs. TextWatchers fire on setText, so without this the fill would report
                    // through the old watchers, and each rebind would stack one more watcher on
                    // the field.
                    detachWatcher(exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat).editText)
                    detachWatcher(exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_remark).editText)
                    // A null movementValue or remark leaves the field empty.
                    exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat).editText?.setText(
                        it.movementValue
                    );
                    exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_remark).editText?.setText(
                        it.remark
                    );
                    // Duration exercises edit their value with the number picker; counted
                    // exercises use the repeat text field. Only the counted case gets a repeat
                    // watcher back after the detach above.
                    if (it.isDuration) {
                        exerciseViewHolder.itemView.findViewById<RelativeLayout>(R.id.durationView)
                            .show()
                        exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat)
                            .hide()
                        exerciseViewHolder.itemView.findViewById<NumberPicker>(R.id.durationNP)
                            .isEnabled = exerciseViewHolder.adapter.editable
                        // The picker starts at the stored value parsed as an integer. A null or
                        // non-numeric value such as "2x" falls back to 1, while "30" gives 30.
                        exerciseViewHolder.itemView.findViewById<NumberPicker>(R.id.durationNP)
                            .progress =
                            it.movementValue?.toIntOrNull() ?: 1
                        // ProviderBinding is built from the adapter and the holder, not from the
                        // item or the position.
                        exerciseViewHolder.itemView.findViewById<NumberPicker>(R.id.durationNP)
                            .setNumberPickerChangeListener(
                                ProviderBinding(
                                    exerciseViewHolder.adapter,
                                    exerciseViewHolder
                                )
                            )
                    } else {
                        exerciseViewHolder.itemView.findViewById<RelativeLayout>(R.id.durationView)
                            .hide()
                        exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat)
                            .show()
                        // Watcher code 0 marks the repeat field and the remark watcher below uses
                        // code 1. Both are added after setText, so the initial fill does not
                        // trigger them.
                        attachWatcher(exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat).editText,
                            ExerciseTextWatcher(exerciseViewHolder.adapter, exerciseViewHolder, 0)
                        )
                    }

                    attachWatcher(exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_remark).editText,
                        ExerciseTextWatcher(exerciseViewHolder.adapter, exerciseViewHolder, 1)
                    )
                    // Action codes are up 0, down 1, description 2 and delete 3. All four are
                    // wired whatever editable is; only delete and the move controls are hidden in
                    // read-only mode.
                    exerciseViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionUp)
                        .setOnClickListener(
                            ExerciseActionListener(
                                exerciseViewHolder.adapter,
                                it,
                                pos,
                                0
                            )
                        )
                    exerciseViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionDown)
                        .setOnClickListener(
                            ExerciseActionListener(
                                exerciseViewHolder.adapter,
                                it,
                                pos,
                                1
                            )
                        )
                    exerciseViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionDesc)
                        .setOnClickListener(
                            ExerciseActionListener(
                                exerciseViewHolder.adapter,
                                it,
                                pos,
                                2
                            )
                        )
                    exerciseViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionDelete)
                        .setOnClickListener(
                            ExerciseActionListener(
                                exerciseViewHolder.adapter,
                                it,
                                pos,
                                3
                            )
                        )
                    exerciseViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionDelete)
                        .setVisibleIf(exerciseViewHolder.adapter.editable)
                    exerciseViewHolder.itemView.findViewById<RelativeLayout>(R.id.movePositionView)
                        .setVisibleIf(exerciseViewHolder.adapter.editable)
                    // In read-only mode the remark and repeat layouts stay visible but are
                    // disabled, while their watchers stay attached.
                    exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_remark)
                        .isEnabled = exerciseViewHolder.adapter.editable
                    exerciseViewHolder.itemView.findViewById<AppTextInputLayout>(R.id.tf_repeat)
                        .isEnabled = exerciseViewHolder.adapter.editable
                }
            }
            8 -> {
                val dayHolder = holder as WeekViewHolder
                val day = items[pos] as DayExerciseInfoVo
                // Unlike the viewType 7 branch, the number shown comes from the item's day field,
                // not from the position.
                dayHolder.itemView.findViewById<SquareTextView>(R.id.txtDayNo).text = day.day.toString()
                // Rest days read "REST DAY"; other days show exerciseCount, so 4 gives "4
                // Exercises".
                dayHolder.itemView.findViewById<AppCompatTextView>(R.id.txtExerciseCount).text =
                    if (day.isRest) "REST DAY" else day.exerciseCount.toString() + " Exercises"
                // The per-day actions are always hidden in this read-only copy view.
                dayHolder.itemView.findViewById<LinearLayout>(R.id.actionView).hide()
                // The stored callback is cast back to the function type that the viewType 8
                // constructor accepted. A tap sends a DaySummaryVo built from the day number and
                // true.
                @Suppress("UNCHECKED_CAST")
                dayHolder.itemView.setOnClickListener {
                    (objCallback as (Any) -> Unit)(DaySummaryVo(day.day, true))
                }
            }
            else -> {
                // Reached only for viewType 7, the one value set by a constructor that no earlier
                // branch handles.
                val workoutDayViewHolder = holder as WeekViewHolder
                val item = items[pos] as DayExerciseInfoVo
                item.let {
                    // Inactive days are dimmed to half opacity and disabled, and their action bar
                    // is hidden. Setting full opacity for active days matters when a recycled row
                    // was last bound to an inactive day.
                    val alpha = if (it.isActive) 1.0f else .5f
                    workoutDayViewHolder.itemView.alpha = alpha
                    workoutDayViewHolder.itemView.isEnabled = it.isActive
                    workoutDayViewHolder.itemView.findViewById<LinearLayout>(R.id.actionView)
                        .setVisibleIf(it.isActive && workoutDayViewHolder.adapter.editable)
                    // The day number here comes from the position, so the third row shows 3.
                    workoutDayViewHolder.itemView.findViewById<SquareTextView>(R.id.txtDayNo)
                        .setText((pos + 1).toString())
                    if (it.isRest) {
                        workoutDayViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtExerciseCount)
                            .setText("REST DAY")
                        // The text colour is set in both branches, so a recycled row does not keep
                        // a rest day's accent colour.
                        workoutDayViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtExerciseCount)
                            .setTextColor(
                                ContextCompat.getColor(
                                    workoutDayViewHolder.itemView.context,
                                    R.color.colorAccent
                                )
                            )
                        workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionRest)
                            .show()
                        workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionMore)
                            .hide()
                    } else {
                        workoutDayViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtExerciseCount)
                            .setText(it.exerciseCount.toString() + " Exercises")
                        workoutDayViewHolder.itemView.findViewById<AppCompatTextView>(R.id.txtExerciseCount)
                            .setTextColor(Color.BLACK)
                        // The add icon doubles as an edit icon: with no exercises it shows the add
                        // drawable, otherwise the edit drawable. Both send action code 0.
                        workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionAdd)
                            .setImageResource(if (it.exerciseCount == 0) R.drawable.ic_baseline_add_24 else R.drawable.ic_baseline_edit_24)
                        workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionMore)
                            .show()
                        workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionRest)
                            .hide()
                    }


                    workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionAdd)
                        .setOnClickListener(
                            DayActionListener(
                                workoutDayViewHolder.adapter,
                                it, pos, 0
                            )
                        )
                    workoutDayViewHolder.itemView.findViewById<AppCompatImageView>(R.id.actionMore)
                        .setOnClickListener(
                            DayActionListener(
                                workoutDayViewHolder.adapter,
                                it, pos, 1
                            )
                        )
                    // Delete visibility depends only on isCanDelete, not on editable or isActive.
                    // The code 2 listener is set either way.
                    workoutDayViewHolder.itemView.findViewById<View>(R.id.actionDelete)
                        .setVisibleIf(it.isCanDelete)
                    workoutDayViewHolder.itemView.findViewById<View>(R.id.actionDelete)
                        .setOnClickListener(
                            DayActionListener(
                                workoutDayViewHolder.adapter, it, pos, 2
                            )
                        )
                    // The row tap uses a different DayActionListener constructor, which takes the
                    // item first and no action code.
                    workoutDayViewHolder.itemView.setOnClickListener(
                        DayActionListener(
                            it,
                            workoutDayViewHolder.adapter,
                            pos
                        )
                    )
                }
            }
        }
    }

    /**
     * Both fields use the tf_repeat id as their tag key. Tags belong to each view, so the repeat
     * and remark fields each hold only their own watcher. A null field, or a field with no stored
     * watcher, is left unchanged.
     */
    private fun detachWatcher(field: EditText?) {
        (field?.getTag(R.id.tf_repeat) as? TextWatcher)?.let { field.removeTextChangedListener(it) }
        field?.setTag(R.id.tf_repeat, null)
    }

    /**
     * Stores the watcher in the same tag slot that detachWatcher reads, which lets the next bind
     * remove it. A null field is skipped.
     */
    private fun attachWatcher(field: EditText?, watcher: TextWatcher) {
        field?.addTextChangedListener(watcher)
        field?.setTag(R.id.tf_repeat, watcher)
    }

}
