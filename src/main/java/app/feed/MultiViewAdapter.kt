/*
 * Drives a RecyclerView in one of four fixed modes: feed comments, partner plans, staff members or
 * exercise plans. The constructor that is called sets the mode and stores the rows, a source and
 * an option. Holders are built with this adapter and read those values back through casts.
 * onCreateViewHolder picks the holder and layout from the mode. onBindViewHolder fills the holder
 * from the item at the position and attaches click listeners that carry the item, its position and
 * a numeric action code.
 */
package app.feed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.adapters.ItemActionListener
import app.ui.CardViewHolder
import app.ui.DispatchingClickListener
import app.ui.ItemViewHolder3
import app.ui.MyStaffActivityRef
import app.ui.PrtPlanListHolder
import app.ui.StaffMenuClickListener
import app.ui3.hide
import app.ui3.htmlToText
import app.ui3.inflate2
import app.ui3.setVisibleIf
import app.ui3.setVisibleOrInvisible
import app.ui3.show2
import app.ui3.showIfNotEmpty
import app.ui3.exercisePlanUrl
import app.ui3.loadAvatar
import app.ui3.loadImage
import app.workout.ItemViewHolder
import androidx.core.content.ContextCompat
import com.gymindia.partner.R
import com.obdazo.ims.model.FeedCommentVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.PrtPlanVo
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import androidx.core.graphics.drawable.DrawableCompat
import java.text.DecimalFormat

class MultiViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the same ArrayList the caller passed, so the caller's changes to that list show here
     * once the adapter is notified.
     */
    val items: List<Any>

    val source: Any?;
    /**
     * By mode: a DecimalFormat for plans, the optional staff MenuItemVo, the CommentListener, or
     * the String passed to getPriceLabel for exercise plans.
     */
    val option: Any?;

    // 0 = feed comment, 1 = partner plan, 2 = staff member, 3 = exercise plan
    val viewType: Int;


    /**
     * The pattern "00.##" keeps at least two integer digits and at most two decimals, with no
     * trailing zeros: 5 prints as 05, 12.5 as 12.5 and 3.456 as 03.46.
     */
    constructor(items: ArrayList<Any>, source: PrtPlanListHolder) {
        viewType = 1
        this.items = items
        this.source = source;
        this.option = DecimalFormat("00.##")
    }

    /**
     * A null option hides every row action icon.
     */
    constructor(items: ArrayList<Any>, source: MyStaffActivityRef, option: MenuItemVo?) {
        viewType = 2
        this.items = items
        this.source = source;
        this.option = option;
    }

    /**
     * With a null source user, no row shows the delete icon.
     */
    constructor(items: ArrayList<Any>, source: UserVo?, option: CommentListener) {
        viewType = CommentViewHolder.VIEW_TYPE_COMMENT
        this.items = items
        this.source = source;
        this.option = option
    }

    constructor(items: ArrayList<Any>, source: AdapterCallback, option: String) {
        viewType = 3
        this.items = items
        this.source = source;
        this.option = option
    }


    override fun getItemCount(): Int {
        when (viewType) {
            1 -> return items.size
            2 -> return items.size
            CommentViewHolder.VIEW_TYPE_COMMENT -> return items.size
        }
        return items.size
    }

    /**
     * Branches on the adapter's mode, so the holder and the item at position must be the types
     * that mode casts to.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            2 -> {
                val cardHolder = holder as CardViewHolder
                val user = items[position] as UserVo
                val v = holder.itemView;
                v.findViewById<AppCompatTextView>(R.id.txtName).setText(user.name)
                v.findViewById<AppCompatTextView>(R.id.txtEmail).setText(user.email)
                v.findViewById<AppCompatTextView>(R.id.txtMobile).setText(user.formatMobile(true))
                v.findViewById<AppCompatTextView>(R.id.txtUserType).setText(user.groupName)

                // Inactive staff get the not-active label and are dimmed to 0.7. Active staff
                // reset alpha to 1 because holders are reused.
                v.findViewById<AppCompatTextView>(R.id.txtNotActive)
                    .setVisibleOrInvisible(!user.isActive)
                if (!user.isActive) v.alpha = 0.7f
                else v.alpha = 1f

                // Tints the type label's background with the user's group colour and draws its
                // text in white.
                DrawableCompat.setTint(
                    v.findViewById<AppCompatTextView>(R.id.txtUserType).getBackground(),
                    ContextCompat.getColor(v.context, user.groupColorRes)
                )
                v.findViewById<AppCompatTextView>(R.id.txtUserType).setTextColor(Color.WHITE)
                // Action codes passed with the user and the bound position: 0 for delete, 1 for
                // edit, 2 for password reset.
                v.findViewById<AppCompatImageView>(R.id.actionDelete).setOnClickListener(
                    StaffMenuClickListener(
                        cardHolder.binding,
                        user,
                        position,
                        0
                    )
                )
                v.findViewById<AppCompatImageView>(R.id.actionEdit).setOnClickListener(
                    StaffMenuClickListener(
                        cardHolder.binding,
                        user,
                        position,
                        1
                    )
                )
                v.findViewById<AppCompatImageView>(R.id.actionResetPwd).setOnClickListener(
                    StaffMenuClickListener(
                        cardHolder.binding,
                        user,
                        position,
                        2
                    )
                )

                // The menu is read back from the holder's binding. Delete follows isDelete, while
                // both edit and password reset follow isEdit.
                val menu = cardHolder.binding.option as MenuItemVo?
                v.findViewById<View>(R.id.actionDelete)
                    .setVisibleIf(menu != null && menu.isDelete)
                v.findViewById<View>(R.id.actionEdit)
                    .setVisibleIf(menu != null && menu.isEdit)
                v.findViewById<View>(R.id.actionResetPwd)
                    .setVisibleIf(menu != null && menu.isEdit)

                // True only when none of the three icons and not the not-active label is VISIBLE.
                // An inactive user with a null menu still shows the action bar because the label
                // is visible.
                val noAction = (v.findViewById<View>(R.id.actionDelete)
                    .visibility != View.VISIBLE)
                        && (v.findViewById<View>(R.id.actionEdit)
                    .visibility != View.VISIBLE)
                        && (v.findViewById<View>(R.id.actionResetPwd)
                    .visibility != View.VISIBLE)
                        && (v.findViewById<View>(R.id.txtNotActive)
                    .visibility != View.VISIBLE)
                v.findViewById<LinearLayout>(R.id.actionView).setVisibleIf(!noAction)

                // Builds the avatar address from the image file name, or passes null when the user
                // has none.
                v.findViewById<AppCompatImageView>(R.id.userImage)
                    .loadAvatar(
                        if (user.getImage() != null) "https://datacenter.example/DataContainer/demo/GymAdminProfile/" + user.getImage() else null
                    );
            }

            1 -> {
                val itemHolder = holder as ItemViewHolder3
                val item = items[position] as PrtPlanVo
                val itemV = itemHolder.itemView;
                itemV.findViewById<AppCompatTextView>(R.id.txtPlanName)
                    .text = (item.typeName + "<b> \u00b7 " + item.planName + "</b>").htmlToText()
                // A userLimit of 0 means no cap; 25 gives "Upto 25 members".
                itemV.findViewById<AppCompatTextView>(R.id.txtUserLimit)
                    .text = (if (item.userLimit == 0) "Unlimited members"
                else "Upto " + item.userLimit + " members")
                // Only the first offer, if there is one, decides whether a discount is shown.
                val offer = item.getFirstOffer()


                if (offer != null) {
                    itemV.findViewById<AppCompatTextView>(R.id.txtDiscountLabel)
                        .setText(offer.offerName)
                    itemV.findViewById<AppCompatTextView>(R.id.txtDiscountLabel).show2()
                    itemV.findViewById<AppCompatTextView>(R.id.txtPrice1).show2()
                    val price = item.priceForCurrency
                    // The holder listener's option must be a DecimalFormat for this cast. The
                    // original price is shown struck through, with its currency.
                    itemV.findViewById<AppCompatTextView>(R.id.txtPrice1)
                        .setText(
                            ("${item.currency} <strike>" + (itemHolder.listener.option as DecimalFormat).format(
                                price
                            ) + "</strike>").htmlToText()
                        )
                    // A percent offer of 10 on a price of 1000 gives 1000 - 10 × 1000 × 0.01 =
                    // 900; a flat offer of 150 gives 850. The value is looked up with getIsUSD(),
                    // and the result is shown without a currency.
                    itemV.findViewById<AppCompatTextView>(R.id.txtPrice2)
                        .setText(
                            (itemHolder.listener.option as DecimalFormat).format(
                                price - if (offer.getIsPercent()) (offer.getDiscountValueFor(
                                    item.getIsUSD()
                                ) * price * 0.01).toFloat() else offer.getDiscountValueFor(item.getIsUSD())
                            ).toString()
                        )

                } else {
                    // Each branch sets visibility both ways because holders are recycled.
                    itemV.findViewById<AppCompatTextView>(R.id.txtPrice1).hide()
                    itemV.findViewById<AppCompatTextView>(R.id.txtPrice2)
                        .setText(
                            item.currency + " " + (itemHolder.listener.option as DecimalFormat).format(
                                item.priceForCurrency
                            )
                        )
                    itemV.findViewById<AppCompatTextView>(R.id.txtDiscountLabel).hide()

                }
                // The buy button sends action code 13.
                itemV.findViewById<Button>(R.id.actionBuy).setOnClickListener(
                    ItemActionListener(
                        itemHolder.listener,
                        item,
                        position,
                        13
                    )
                )
            }

            3 -> {
                val itemHolder = holder as ItemViewHolder
                val item = items[position] as WorkoutPlanDataVo

                // Inactive plans are dimmed to 0.6 and show the status label.
                itemHolder.itemView.alpha = if (item.isActive) 1f else 0.6f
                itemHolder.itemView.findViewById<AppCompatTextView>(R.id.txtActiveStatus)
                    .setVisibleIf(!item.isActive)

                itemHolder.itemView.findViewById<AppCompatTextView>(R.id.txtName)
                    .setText(item.getTitle())
                itemHolder.itemView.findViewById<AppCompatTextView>(R.id.txtCategory)
                    .setText(item.exercisePlanCategoryName)

                itemHolder.itemView.findViewById<AppCompatImageView>(R.id.image)
                    .loadImage(
                        exercisePlanUrl(item.getImage()),
                        R.drawable.sample,
                        false
                    )

                val listener = itemHolder.listener

                // Tapping the row sends action code 18 with the plan and its position.
                itemHolder.itemView.setOnClickListener(
                    ItemActionListener(
                        listener, item, position, 18
                    )
                )



                itemHolder.itemView.findViewById<AppCompatTextView>(R.id.txtPrice).also {
                    // This mode's option must be a String for the cast.
                    it.text = item.getPriceLabel(listener.option as String)
                    it.showIfNotEmpty()
                }



                // The icon is always hidden, yet it still gets a listener that dispatches code 5.
                itemHolder.itemView.findViewById<AppCompatImageView>(R.id.actionDefault).also {
                    it.setVisibleIf(false)
                    it.setOnClickListener(
                        DispatchingClickListener(
                            itemHolder.listener,
                            5
                        )
                    )
                }

            }
            CommentViewHolder.VIEW_TYPE_COMMENT->{
               val commentHolder=holder as CommentViewHolder
                val item=items[position] as FeedCommentVo
                val v=commentHolder.itemView

                v.findViewById<AppCompatTextView>(R.id.title).text =item.getClientName();
                v.findViewById<AppCompatTextView>(R.id.commentText).text =item.getCommentText();

                v.findViewById<AppCompatImageView>(R.id.thumb).loadAvatar(
                    if (item.getImage()!=null) "https://datacenter.example/DataContainer/demo/GymAdminProfile/" + item.getImage() else null
                )
                // Hidden first so a recycled row never keeps an old icon. It reappears only when a
                // source user exists and that user's client id equals the comment's. Only then
                // does it get a listener with code 3.
                v.findViewById<AppCompatImageView>(R.id.ivDelete).hide();
                (commentHolder.adapter.source as UserVo?)?.also {user: UserVo ->
                    v.findViewById<AppCompatImageView>(R.id.ivDelete)
                        .setVisibleIf(user.getClientId()==item.getClientId());

                    v.findViewById<AppCompatImageView>(R.id.ivDelete)
                        .setOnClickListener(ItemActionListener(commentHolder.adapter,item,position, 3))
                }
            }

        }

    }

    /**
     * Ignores the viewType argument, which stays 0 because getItemViewType is not overridden, and
     * uses the adapter's mode instead. Mode 3 and any unlisted value get ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            CommentViewHolder.VIEW_TYPE_COMMENT -> return CommentViewHolder(
                this,
                parent.inflate2(R.layout.feed_comment_item)
            )

            1 -> return ItemViewHolder3(
                this,
                parent.inflate2(R.layout.prtplan_item),
            )

            2 -> return CardViewHolder(
                this,
                parent.inflate2(R.layout.staff_member_item)
            )
        }
        return ItemViewHolder(this, parent.inflate2(R.layout.exercise_plan_item))
    }

    /** The staff row actions read the adapter's source (the staff screen's ref) by this name (ui4). */
    val listener: Any? get() = source
}
