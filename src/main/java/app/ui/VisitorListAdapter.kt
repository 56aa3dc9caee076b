/*
 * Shows visitor records in a RecyclerView and supports filtering through UserFilter on the
 * displayed items list. Each row shows the avatar, name, formatted mobile number and scan time.
 * Five action icons each get a UserActionClickListener holding the visitor, its bind-time position
 * and an action index from 0 to 4. The delete icon appears only when canDelete is set, and the
 * convert icon only when canConvert is set and the remote flag is on.
 */
package app.ui

import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.date.DateFormats
import app.session.RemoteConfigs
import app.ui3.loadAvatar
import app.ui3.profileUrl
import app.ui3.inflate
import app.ui3.replaceContents
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import java.util.ArrayList
import kotlinx.android.synthetic.main.visitor_item.view.*

class VisitorListAdapter(
        val originalItems: List<UserVo>,
        val callback: VisitorActionHandler,
        val canDelete: Boolean,
        val canConvert: Boolean
) : RecyclerView.Adapter<VisitorViewHolder>(), Filterable {

    val items = ArrayList<UserVo>().apply { replaceContents(originalItems) }

    override fun getItemCount() = items.size

    override fun getFilter(): Filter = UserFilter(this)

    override fun onBindViewHolder(holder: VisitorViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.ivProfile.loadAvatar(profileUrl(item.profileImage))
        view.txtName.text = item.name
        view.txtMobile.text = item.formatMobile(true)
        // Relative time when the date parses, otherwise the raw date text
        val calendar = DateFormats.parseCalendar(DateFormats.inputFormat, item.scanDateString, false)
        view.txtDate.text = calendar?.let {
            // With minute resolution and a one-week transition, a scan a few minutes old shows as
            // something like "5 mins ago, 10:30". A scan older than a week shows as an absolute
            // date.
            DateUtils.getRelativeDateTimeString(view.context, it.timeInMillis,
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
        } ?: item.scanDateString
        view.ivCall.setOnClickListener(UserActionClickListener(this, item, position, 0))
        view.ivTxtMsg.setOnClickListener(UserActionClickListener(this, item, position, 1))
        view.ivWhatsapp.setOnClickListener(UserActionClickListener(this, item, position, 2))
        view.ivDelete.setVisibleIf(canDelete)
        view.ivDelete.setOnClickListener(UserActionClickListener(this, item, position, 3))
        // The remote flag is read again on every bind, so a changed config shows up as rows are
        // rebound.
        view.ivConvert.setVisibleIf(RemoteConfigs.getBoolean("feature_lead2cx") && canConvert)
        view.ivConvert.setOnClickListener(UserActionClickListener(this, item, position, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VisitorViewHolder(this, parent.inflate(R.layout.visitor_item))
}
