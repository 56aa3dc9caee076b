/*
 * Feeds API results from a LiveData into CxDocumentsActivity, in one of two modes chosen by kind.
 * Kind 0 handles loading the document list: it updates the retry layout, copies the returned
 * documents into the activity's list and redraws the RecyclerView. Any other kind handles a
 * follow-up action: it shows the result's message and reloads the list on success.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.replaceContents
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.model.CxDocumentVo

class DocumentsObserver(private val activity: CxDocumentsActivity, private val kind: Int): Observer<ApiResult> {
    override fun onChanged(result: ApiResult) {
        if (kind == 0) {
            activity.retryLayout.setState(result)
            if (result is Success) {
                val list = activity.documents
                // The data is cast without a check to a list of CxDocumentVo, so a Success
                // carrying another type fails here.
                list.replaceContents(result.data as List<CxDocumentVo>)
                // The adapter reads the activity's shared list, so it only needs a redraw after
                // the contents change. A missing adapter is skipped.
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                adapter?.notifyDataSetChanged()
                // An empty result shows the "No record found" message and returns before
                // showContent, so the message is not replaced by the empty list.
                if (list.isEmpty()) {
                    activity.retryLayout.showMessage(0, "No record found")
                    return
                }
                activity.retryLayout.showContent()
            }
        } else {
            activity.handleResult(result)
            if (result is Success) {
                activity.showToast(result.message)
                activity.refreshDocuments()
            }
        }
    }
}
