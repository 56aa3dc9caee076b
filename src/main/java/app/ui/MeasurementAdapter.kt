/*
 * Binds measurement records to RecyclerView rows, showing name, date, profile image, height,
 * weight and a BMI readout with a coloured indicator. The constructor list is kept as items, but
 * every count and bind reads filteredItems, and getFilter hands the adapter itself to ListFilter.
 * Taps on a row's action menu or extra-report counter go to MeasurementClickListener with the
 * item, its position and an action code.
 */
package app.ui

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.text.HtmlUtils
import app.ui3.formatDecimal
import app.ui3.inflate2
import app.ui3.replaceContents
import app.ui3.showIf
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.model.BMIOpt
import com.obdazo.ims.model.MeasurementDataVo

class MeasurementAdapter(orgItems: ArrayList<MeasurementDataVo>, val callback: MeasurementActions, val showMenu: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Holds the caller's list itself; filteredItems is a separate list filled from it once at
     * construction.
     */
    val items: List<MeasurementDataVo> = orgItems;
    val filteredItems = ArrayList<MeasurementDataVo>();

    init {
        filteredItems.replaceContents(orgItems);
    }

    override fun getItemCount(): Int {
        return filteredItems.count();
    }

    override fun getFilter(): Filter {
        return ListFilter(this);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolderA(this, parent.inflate2(R.layout.measurement_item));
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes filteredItems, so it must stay within the size that getItemCount
        // reports.
        val item = filteredItems[position];
        val view = (holder as ItemHolderA).itemView;
        view.findViewById<AppCompatTextView>(R.id.txtName).text = item.name;
        view.findViewById<AppCompatTextView>(R.id.txtDate).text = "On " + item.date;
        AppUtils.loadImage(view.findViewById<AppCompatImageView>(R.id.ivUser), AppUtils.profileUrl(item.image));
        // The height is truncated toward zero, so 172.8 shows as "172 CM".
        view.findViewById<AppCompatTextView>(R.id.txtHeight).text = item.height.toInt().toString() + " CM";
        view.findViewById<AppCompatTextView>(R.id.txtWeight).text = item.weight.formatDecimal() + " KG";

        // first: BMI value, second: BMI category, third: indicator colour
        val bmiValue = view.findViewById<TextView>(R.id.bmiValue);
        val bmi = BMIOpt.getBmiDetails(bmiValue.context, item.height, item.weight);
        bmiValue.text = HtmlUtils.fromHtml("<b>" + bmi.first + "</b>  (" + bmi.second + ")", 0);
        view.findViewById<TextView>(R.id.bmiViewCol).setBackgroundColor(bmi.third);

        val actionMenu = view.findViewById<AppCompatImageView>(R.id.actionMenu);
        actionMenu.showIf(showMenu);
        // Action code 0 marks the menu tap; the record counter below uses code 1 with the same
        // item and position.
        actionMenu.setOnClickListener(MeasurementClickListener(this, item, position, 0));

        val txtRecordCount = view.findViewById<AppCompatTextView>(R.id.txtRecordCount);
        // The counter shows only when an item has more than one record and counts the extras
        // beyond the one shown, so recordCount 3 gives "+2 report(s)"; its text is set even while
        // hidden.
        txtRecordCount.showIf(item.recordCount > 1);
        txtRecordCount.text = "+" + (item.recordCount - 1) + " report(s)";
        txtRecordCount.setOnClickListener(MeasurementClickListener(this, item, position, 1));
    }


}
