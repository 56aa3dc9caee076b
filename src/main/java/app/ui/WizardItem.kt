/*
 * Presents one setup step as a ListItem for the wizard screen. createView inflates the row, shows
 * the step's remark and shows Skip only for steps that are neither required nor completed. Skip
 * and Add taps go to the WizardActivity callback, but only while the step is not completed. The
 * selection it reports always carries an empty label, the fixed value 2 and the step's completed
 * flag.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.components.SelectionItem
import app.list.ListItem
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.obdazo.ims.features.user.WizardActivity
import com.obdazo.ims.model.WizardVo
import java.io.Serializable

class WizardItem(
    private val wizardVo: WizardVo,
    val callback: WizardActivity
) : ListItem(wizardVo.displayName) {

    /**
     * Overwritten on each createView call, so it always holds the most recently inflated row.
     */
    private var view: View? = null


    override fun createView(): View {
        val inflater = LayoutInflater.from(container.context)
        view = inflater.inflate(R.layout.wizard_item, null)
        view!!.findViewById<TextView>(R.id.tvRemark).text = wizardVo.remark
        view!!.findViewById<View>(R.id.tvSkip).setVisibleIf(!(wizardVo.isRequired || wizardVo.isCompleted))

        view!!.findViewById<View>(R.id.tvSkip).setOnClickListener {
            // Completion is checked at tap time, so a step finished after the row was built no
            // longer triggers the callback.
            if (!wizardVo.isCompleted)
            callback.onSkipItem(wizardVo)
        }
        view!!.findViewById<View>(R.id.tvAdd).setOnClickListener {
            if (!wizardVo.isCompleted)
            callback.onAddItem(wizardVo)
        }
        return view!!
    }

    override fun getItem() = wizardVo

    /**
     * The title comes from the remark, while the ListItem constructor received displayName.
     */
    override fun getTitle() = wizardVo.remark

    /**
     * Skippability comes from isSkip alone, apart from the isRequired and isCompleted flags that
     * decide whether the Skip button shows.
     */
    override fun isSkippable() = wizardVo.isSkip


    override fun createSelection(item: Serializable?): SelectionItem? {
        val vo = item as WizardVo?
        return SelectionItem("", 2, wizardVo.isCompleted)
    }


    override fun onBind(vo: Serializable?) {
        vo as WizardVo?
    }

    override fun onUnselected() {
    }

    override fun onClick() {
    }

    override fun onReset() {

    }

    override fun setSelected(selected: Boolean) {
    }

    /** The setup step this item shows. */
    val wizard: WizardVo get() = wizardVo
}
