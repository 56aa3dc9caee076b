/*
 * One click listener class serves several views of WorkoutPlanFragment, and the action code given
 * at construction picks its behaviour. Action 0 opens or closes the FAB menu. Actions 1 and 2 open
 * a creation screen and then collapse the menu. Any other code opens the "Workout" help category.
 * The open/closed state lives in owner.fabMenuOpen, which the fragment's resetFabMenu also clears.
 */
package app.workout

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.AddWorkoutPlanActivity
import com.obdazo.ims.features.workout.TemplateWorkoutPlanListActivity
import app.session.HelpCache
import app.ui3.show

class WorkoutFabClickListener(
    private val owner: WorkoutPlanFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The menu is already open, so this tap closes it.
                if (owner.fabMenuOpen) {
                    owner.resetFabMenu()
                } else {
                    // The two option rows slide up by different dimensions, so they stack above
                    // the main button. The main icon then switches to a close icon.
                    owner.fabMenuOpen = true
                    owner.requireView().findViewById<LinearLayoutCompat>(R.id.fab1).animate().translationY(-owner.resources.getDimension(R.dimen.standard_55))
                    owner.requireView().findViewById<LinearLayoutCompat>(R.id.fab2).animate().translationY(-owner.resources.getDimension(R.dimen.standard_105))
                    owner.requireView().findViewById<LinearLayoutCompat>(R.id.fab1).show()
                    owner.requireView().findViewById<LinearLayoutCompat>(R.id.fab2).show()
                    owner.requireView().findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_baseline_close_24)
                }
            }

            1 -> {
                // Open screen to create new workout plan
                owner.openScreen(AddWorkoutPlanActivity::class.java)
                // The menu is collapsed so the fragment shows it closed again.
                owner.resetFabMenu()
            }

            2 -> {
                // Open screen with templates list
                owner.openScreen(TemplateWorkoutPlanListActivity::class.java)
                owner.resetFabMenu()
            }

            else -> HelpCache.showHelpCategory(owner.requireActivity(), "Workout")
        }
    }
}
