/*
 * Switches a feed row's description between its short and full text when tapped.
 */
package app.feed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.obdazo.ims.model.FeedItemVo
import com.gymindia.partner.R

class FeedDescriptionClickListener(private val expanded: Boolean, private val adapter: FeedAdapter, private val position: Int, private val holder: FeedItemHolder, private val feedItemVo: FeedItemVo, private val itemView: View) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    // expanded is the value bindDescription returned at bind time; when it is false the
    // description has no link and taps do nothing.
    if (expanded) {
      adapter.items[position].toggleViewMoreTap()
      val desc = itemView.findViewById<AppCompatTextView>(R.id.desc)
      // Rebinding reads the flag that was just toggled, so the text switches to the other form.
      FeedItemHolder.bindDescription(feedItemVo, desc)
    }
  }
}
