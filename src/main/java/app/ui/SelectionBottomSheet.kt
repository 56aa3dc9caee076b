/*
 * Bottom-sheet fragment whose mode is fixed by the constructor used: a searchable customer list,
 * or a title-and-description card with an optional image. Each constructor stores its inputs in
 * the same three fields, and onCreateView and onViewCreated read mode to pick a layout and fill
 * it. Views come through findCachedView, which memoizes lookups until onDestroyView clears the
 * map.
 */
package app.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdapterCallback
import app.diet.SearchTextListener
import app.ui3.loadImageWithPlaceholder
import app.ui3.ViewExtensions.show2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gymindia.partner.R
import java.io.Serializable
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.base.BaseSheetFragment

// Mode 0 lists customers to pick from; mode 1 shows a title, a description and an optional image.
class SelectionBottomSheet : BaseSheetFragment {
    /**
     * These fields change meaning with mode. In mode 0, items is the customer list, extra the
     * selection callback and currency the currency text. In mode 1, currency holds the title,
     * items the description string and extra the image URL.
     */
    private val items: Serializable?
    val extra: Any?
    private val currency: String?
    private var mode = 0

    // Views looked up by id, cleared when the view is destroyed
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Mode 0 constructor; the callback is kept untyped in extra, so code reading it must cast it
     * back.
     */
    constructor(
        items: ArrayList<*>, onCardClick: CustomerSelectionCallback?, currency: String,
    ) : super() {
        mode = 0
        this.currency = currency
        this.items = items
        extra = onCardClick
    }

    /**
     * Passes a null image URL, so the sheet shows no image.
     */
    constructor(title: String?, description: String?) : this(title, description, null)

    constructor(title: String?, description: String?, contentUrl: String?) : super() {
        mode = 1
        currency = title
        items = description
        extra = contentUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)
                initSheet()
            }

            else -> {
                super.onCreate(savedInstanceState)
                initSheet()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Mode 0 inflates the customer list layout and any other mode the description layout. Both
        // inflate without attaching, since the fragment attaches the returned view itself.
        return when (mode) {
            0 -> {
                inflater.inflate(R.layout.bs_tx_item, container, false)
            }

            else -> {
                inflater.inflate(R.layout.ey_desc_bsd, container, false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops references to the old view tree, so a recreated view is not
        // served stale views from the cache.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                // Assumes the dialog is a BottomSheetDialog; setting it expanded opens the list at
                // full height instead of peeked.
                val behavior = (dialog as BottomSheetDialog).behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val txtTitle = findCachedView(R.id.txtTitle) as AppCompatTextView
                txtTitle.setText("Select Customer")
                val ivBack = findCachedView(R.id.ivBack) as AppCompatImageView
                ivBack.setOnClickListener(DialogButtonListener(this,  0))
                val recyclerView = findCachedView(R.id.recycleView) as RecyclerView
                // Item taps go back to this sheet through AdapterCallback with code 0, and search
                // text through SearchTextListener with code 5.
                recyclerView.setAdapter(
                    CustomerAdapter(
                        items as ArrayList<*>?, AdapterCallback(this, 0),
                        currency,
                    )
                )
                val actionClearSearch =
                    findCachedView(R.id.actionClearSearch) as AppCompatImageView
                actionClearSearch.setOnClickListener(DialogButtonListener(this,  1))
                val etSearchBox = findCachedView(R.id.etSearchBox) as AppCompatEditText
                etSearchBox.addTextChangedListener(SearchTextListener(this,  5))
            }

            else -> {
                val title = findCachedView(R.id.txtTitle) as AppCompatTextView
                title.setText(currency)
                val description = findCachedView(R.id.ey_desc) as AppCompatTextView
                description.setText(items as String?)
                val ivBack = findCachedView(R.id.ivBack) as AppCompatImageView
                ivBack.setOnClickListener(DispatchingClickListener(this,  4))
                // TextUtils.isEmpty treats both null and empty as empty. The image view is
                // therefore shown and loaded only for a non-empty URL, and contentUrl is non-null
                // at the !! below.
                val contentUrl = extra as String?
                if (!TextUtils.isEmpty(contentUrl)) {
                    val imageView = findCachedView(R.id.ivImage) as AppCompatImageView
                    show2(imageView)
                    loadImageWithPlaceholder(
                        findCachedView(R.id.ivImage) as AppCompatImageView, contentUrl!!,
                        R.drawable.placeholder_land
                    )
                }
            }
        }
    }

    /**
     * Returns the cached view for id, or else finds it under the root view and caches it. It
     * returns null when the view is not created yet or the id is absent; these misses are not
     * cached, so a later call tries again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            val root = this.view ?: return null // the fragment's root view (W), not the local above
            view = root.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /** Looks up [id] in this sheet's view, as an activity's findViewById does. */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)
}
