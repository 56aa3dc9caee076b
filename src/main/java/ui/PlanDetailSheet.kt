package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui3.htmlToText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gymindia.partner.R

/** A bottom sheet with a plan's title and its (HTML) description. */
class PlanDetailSheet() : BottomSheetDialogFragment() {
    // Both are kept in the arguments, so the sheet is built again when its screen is recreated.
    private val title: String? get() = requireArguments().getString("title")
    private val description: String? get() = requireArguments().getString("description")

    constructor(title: String?, description: String?) : this() {
        arguments = bundleOf("title" to title, "description" to description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_plan_detail, container, false)
        view.findViewById<TextView>(R.id.txtTitle).text = title
        view.findViewById<TextView>(R.id.txtDesc).text = description?.htmlToText()
        return view
    }
}
