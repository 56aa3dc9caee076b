/*
 * Shows that the current user already holds a subscription plan: a bold name label, one bulleted
 * row per order with its plan name and date range, a batch field and a submit button.
 * onViewCreated fills the view and hands both taps to OrderFormClickListener, with action 0 for
 * the batch field and 1 for submit. Views are looked up through findCachedViewById, whose cache
 * lives only as long as the view and is emptied in onDestroyView.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import app.ui3.htmlToText
import app.ui3.inflate
import com.obdazo.ims.model.BatchVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class ActiveSubPlanFragment : HiltFragmentBaseQ() {
    companion object {
        const val initialState: Int = 0
    }

    /**
     * Batch matching the current user's gym batch id, set on each onViewCreated; null when
     * findBatch finds none, and then the batch field is left untouched.
     */
    @JvmField
    var selectedBatch: BatchVo? = null
    /**
     * Id-to-view map that holds only views findCachedViewById actually found.
     */
    @JvmField
    val viewCache = LinkedHashMap<kotlin.Int, View>()
    override public fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after the view is gone keeps later lookups from returning views of
        // the destroyed layout.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_cx_active_sub_plan
    }

    override fun onViewCreated(view: View) {
        (findCachedViewById(R.id.txtLabel) as AppCompatTextView)
            .setText("<b>${currentUser().getName()}</b> already has subscription plan".htmlToText());
        (findCachedViewById(R.id.tf_batch) as AppTextInputLayout).getEditText()
            ?.setOnClickListener(OrderFormClickListener(this, 0));
        (findCachedViewById(R.id.planListView) as LinearLayout).removeAllViews();
        // Rows are rebuilt from the order list. A null list leaves the cleared container empty,
        // and a row whose build throws is skipped while the other rows still show.
        val orders = currentUser().getOrderList()
        if (orders != null) {
            for (vo in orders) {
                try {
                    val text =
                        "&#8226; <b>${vo.getPlanName()}</b> Valid from ${vo.getDateFrom()} to ${vo.getDateTo()}";
                    val frameLayout = (findCachedViewById(R.id.planListView) as LinearLayout)
                        .inflate(R.layout.active_sub_plan_item);
                    frameLayout.findViewById<AppCompatTextView>(R.id.txtPlanName)
                        .setText(text.htmlToText());
                    (findCachedViewById(R.id.planListView) as LinearLayout).addView(frameLayout);
                } catch (e: Exception) {
                }
            }
        }
        (findCachedViewById(R.id.btnSubmit) as Button)
            .setOnClickListener(OrderFormClickListener(this, 1));
        selectedBatch = findBatch(currentUser().getGymBatchId());
        if (selectedBatch != null) {
            val editText = (findCachedViewById(R.id.tf_batch) as AppTextInputLayout).getEditText();
            if (editText != null) {
                // For batch name Morning and time range 6-7 the field reads Morning(6-7), with no
                // space before the parenthesis.
                val sb = StringBuilder();
                sb.append(selectedBatch!!.getBatchName());
                sb.append("(");
                sb.append(selectedBatch!!.getTimeRange());
                sb.append(")");
                editText.setText(sb.toString());
            }
        }
    }

    // Looks the view up under the fragment's root once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        // Only a miss triggers a lookup. A null root or an id absent from the layout returns null
        // and stores nothing, so the next call tries again.
        if (cached == null) {
            val root = view
            if (root != null) {
                cached = root.findViewById(id)
                if (cached != null) {
                    viewCache[id] = cached
                    return cached
                }
            }
        }
        return cached
    }

    /** The view with [id] in this step's layout. */
    fun findChildView(id: Int): View = requireView().findViewById(id)

    /** The customer being added. */
    fun getUserVo() = getCurrentUser()
}
