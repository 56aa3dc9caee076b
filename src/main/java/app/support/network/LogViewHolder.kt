/*
 * Fills caller-supplied views for one log row from a QueryLogVo. The attachment image is shown,
 * loaded and made clickable only when the entry has a file. The remark view is hidden when its
 * text is empty.
 */
package app.support.network

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.gymindia.partner.R
import com.obdazo.ims.model.QueryLogVo
import app.adapters.MultiTypeAdapter
import app.ui.click.ActionClickListener
import app.ui3.hide
import app.ui3.setVisibleIf
import app.ui3.show2
import app.ui3.loadImage

class LogViewHolder(
    val adapter: MultiTypeAdapter,
    val view: View
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val ITEM_TYPE = 0
    }

    fun bind(
        vo: QueryLogVo,
        author: TextView,
        remark: TextView,
        date: TextView,
        attachment: AppCompatImageView
    ) {
        author.text = vo.authorName
        date.text = vo.dateString
        if (vo.hasFile()) {
            attachment.show2()
            val fileUrl = vo.fileUrl
            attachment.loadImage(
                url = fileUrl,
                placeholder = R.drawable.image_placeholder,
                isCircular = false
            )
            // Clicks go through ActionClickListener with action 8, the owning adapter and this
            // entry.
            attachment.setOnClickListener(
                ActionClickListener(8, this.adapter, vo)
            )
        } else {
            // This is hidden explicitly, so a reused row does not keep an earlier entry's visible
            // image.
            attachment.hide()
        }

        remark.text = vo.displayRemark
        // This checks the text actually set from displayRemark.
        remark.setVisibleIf(remark.text.isNotEmpty())
    }
}
