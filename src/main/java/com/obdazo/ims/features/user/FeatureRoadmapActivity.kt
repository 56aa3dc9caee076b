/*
 * Builds a roadmap screen from HelpCache by loading the help data, grouping the cached entries by
 * categoryLabel and adding one inflated section per group to the listView container. Each section
 * gets a heading and a divider line coloured from the group's category. It also gets a
 * non-scrolling RecyclerView whose MultiTypeAdapter holds the group's entries sorted by label.
 * Sections follow the sorted order of their labels, and entries with a null label are left out.
 * The screen reuses the FAQ layout and sets its title text in code.
 */
package com.obdazo.ims.features.user

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.color.getRoleColor
import app.notification.MultiTypeAdapter
import app.role.getRoleColorId
import app.session.HelpCache
import app.ui.GeneratedActivityBase
import app.ui3.inflate
import app.widget.ViewStateCache
import com.gymindia.partner.R

class FeatureRoadmapActivity : GeneratedActivityBase(0)  {
    override fun getLayoutResId(): Int {
        return R.layout.activity_faq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backButton = findViewById<AppCompatImageView>(R.id.ivBack)
        backButton.setOnClickListener {
            finish()
        }
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = "Feature Roadmap"
        // loadHelp runs before dataMap is read so that the grouping sees the loaded entries;
        // groupBy keeps dataMap's iteration order inside each group until the per-section sort
        // below.
        HelpCache.loadHelp()
        val data = HelpCache.dataMap.values
            .groupBy { it.categoryLabel }


        for (mainHeading in data.keys.sorted()) {
            // Entries with a null categoryLabel form their own group, which is skipped here.
            if (mainHeading == null) continue
            val list = data[mainHeading] ?: continue
            // groupBy only creates a key that has at least one entry, so index 0 always exists;
            // the heading shows that first entry's category, not the label used for ordering.
            val title = list[0].category
            val listView = findViewById<LinearLayout>(R.id.listView)
            val view = listView.inflate(R.layout.recycle_view_items)
            view.findViewById<AppCompatTextView>(R.id.recycleViewTitle).text = title
            // This one colour tints the heading text and also fills the line1 divider.
            val text = title.getRoleColorId().colorRes
            val color = view.context.getRoleColor(text)
            ViewStateCache.setTextTint(
                view.findViewById<AppCompatTextView>(R.id.recycleViewTitle),
                ColorStateList.valueOf(color)
            )

            view.findViewById<View>(R.id.line1).setBackgroundColor(color)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recycleView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            // Nested scrolling is off so that each inner list hands its scrolling to the
            // surrounding layout.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = MultiTypeAdapter(
                2,
                list.sortedWith(
                    compareBy { it.label }
                ).toMutableList<Any>()
            )
            listView.addView(view)
        }

    }

}
