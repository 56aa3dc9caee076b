package app.ui

import android.view.View
import app.session.SessionManager
import com.obdazo.ims.model.DDItemVo

/**
 * Base of the add-customer step that assigns a plan: the payment modes it offers and the views
 * of its layout.
 */
abstract class BaseSubFragment : AddNewCxStep() {

    /** The payment modes offered for the received amount (loaded on first use). */
    val payModes = ArrayList<DDItemVo>()

    /** The plan step's injected session is the add-customer screen's (set on attach). */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        if (this is CxSubPlanFragment) userSession = currentSession
    }

    /** The session of the add-customer screen. */
    val currentSession: SessionManager get() = addNewCxActivity().userSession

    /** The view with [id] in this step's layout, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /** The view with [id] in this step's layout. */
    fun findChildView(id: Int): View = requireView().findViewById(id)
}
