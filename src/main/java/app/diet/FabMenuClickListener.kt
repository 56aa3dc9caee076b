/*
 * Drives the diet screen's floating action menu through the host fragment's fabMenuOpen flag.
 * Actions 1 and 2 open the add-plan or template-list screen and then collapse the menu with
 * resetFabMenu. Any other code toggles the menu: if it is open it collapses, otherwise it slides
 * up and shows the two option rows and swaps the main button's icon for a close icon.
 */
package app.diet

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui3.show2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.AddDietPlanActivity
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity

class FabMenuClickListener(private val host: DietFragment, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) = when(action) {
        1 -> {host.openActivity(AddDietPlanActivity::class.java); host.resetFabMenu() }
        2 -> {host.openActivity(TemplateDietPlanListActivity::class.java); host.resetFabMenu() }
        else -> {
            if (host.fabMenuOpen) host.resetFabMenu() else {
                // The flag is set here so that the next tap on the main button takes the collapse
                // branch.
                host.fabMenuOpen = true
                val fab1: LinearLayoutCompat = host.requireView()!!.findViewById(R.id.fab1)
                // A negative translation moves the row upward; fab2 uses the larger dimension so
                // it ends up above fab1.
                fab1.animate().translationY(-host.resources.getDimension(R.dimen.standard_55))
                val fab2: LinearLayoutCompat = host.requireView()!!.findViewById(R.id.fab2)
                fab2.animate().translationY(-host.resources.getDimension(R.dimen.standard_105))
                fab1.show2()
                fab2.show2()
                host.requireView()!!.findViewById<FloatingActionButton>(R.id.fab)!!.setImageResource(R.drawable.ic_baseline_close_24)
            }
        }
    }
}
