/*
 * Shows one list of a single kind, fixed by the constructor's viewType: 0 binds UserVo rows with a
 * selection checkbox, 1 FaqVo entries, 2 HelpVo entries and any other value SMSLogVo entries.
 * onCreateViewHolder picks holder and layout from that value, and onBindViewHolder casts both the
 * holder and items[position] to the matching types, so items must hold only that type. Checkbox
 * toggles go through CheckedChangeListener, which writes the selection back into the UserVo in
 * items.
 */
package app.notification

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.diet.ViewActionListener
import app.ui3.htmlToText
import app.ui3.inflate2
import app.ui.ItemViewHolder10
import app.workout.SimpleViewHolder
import app.ui.SimpleViewHolder2
import app.ui3.loadAvatar
import app.ui3.profileUrl
import com.google.android.material.checkbox.MaterialCheckBox
import com.obdazo.ims.model.FaqVo
import com.obdazo.ims.model.HelpVo
import com.obdazo.ims.model.SMSLogVo
import com.obdazo.ims.model.UserVo
import com.gymindia.partner.R

/**
 * A multi-purpose RecyclerView.Adapter that handles different item types
 * for user batch selection, FAQs, help entries and SMS logs.
 */
class MultiTypeAdapter(val viewType: Int, val items: MutableList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The viewType parameter is ignored; this.viewType decides, since getItemViewType is not
     * overridden and every row is the same kind.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                BatchViewHolder(
                    this,
                    parent.inflate2(com.gymindia.partner.R.layout.user__batch_item)
                )
            }

            1 -> {
                SimpleViewHolder(parent.inflate2(com.gymindia.partner.R.layout.faq_item))
            }

            2 -> {
                // Help entries reuse the FAQ layout with a different holder class.
                SimpleViewHolder2(parent.inflate2(com.gymindia.partner.R.layout.faq_item))
            }

            else -> {
                ItemViewHolder10(parent.inflate2(com.gymindia.partner.R.layout.sms_log_item))
            }
        }
    }

    /**
     * Every branch returns items.size, so the count does not depend on viewType.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            1 -> items.size
            2 -> items.size
            else -> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val batchHolder = holder as BatchViewHolder
                val user = items[position] as UserVo
                batchHolder.itemView.run {
                    findViewById<AppCompatImageView>(R.id.image).apply {
                        loadAvatar(profileUrl(user.profileImage))
                    }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.name).apply { text = user.name }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.batch).apply {
                        // Falls back to "--" when buildBatch yields null or a batch with no name.
                        text = user.buildBatch()?.batchName ?: "--"
                    }
                    findViewById<MaterialCheckBox>(R.id.checkbox).apply {
                        // The state comes from the UserVo, so it survives row recycling; it is set
                        // before the new listener is attached, and a listener left from a previous
                        // binding only writes back on a press.
                        isChecked = (batchHolder.adapter.items[batchHolder.bindingAdapterPosition] as UserVo).isChecked
                        // A new listener is attached on each bind with the holder, not the
                        // position, so toggles resolve the item at toggle time.
                        setOnCheckedChangeListener(
                            CheckedChangeListener(
                                0,
                                batchHolder.adapter,
                                batchHolder
                            )
                        )
                    }
                }
            }

            1 -> {
                val faqHolder = holder as SimpleViewHolder
                val faqVo = items[position] as FaqVo
                faqHolder.itemView.run {
                    findViewById<AppCompatTextView>(R.id.title)
                        .apply {
                            text = faqVo.question
                            // The listener gets the whole row view, not just the title, with the
                            // value 2; help rows pass 3.
                            setOnClickListener(ViewActionListener(this@run, 2))
                        }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.desc).apply {
                        // A null answer leaves the text null and so the description empty.
                        text = faqVo.answer?.htmlToText()
                    }
                }
            }

            2 -> {
                val faqHolder = holder as SimpleViewHolder2
                val faqVo = items[position] as HelpVo
                faqHolder.itemView.run {
                    findViewById<AppCompatTextView>(R.id.title)
                        .apply {
                            text = faqVo.key
                            setOnClickListener(ViewActionListener(this@run, 3))
                        }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.desc).apply {
                        text = faqVo.desc?.htmlToText()
                    }
                }
            }

            else -> {
                val smsHolder = holder as ItemViewHolder10
                val smsLog = items[position] as SMSLogVo
                smsHolder.itemView.run {
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtMobile).apply { text = smsLog.mobile }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtDate)
                        .apply { text = smsLog.messageDate }
                    findViewById<AppCompatTextView>(com.gymindia.partner.R.id.txtMessgae).apply {
                        text = smsLog.messageText
                    }
                }
            }
        }
    }
}
