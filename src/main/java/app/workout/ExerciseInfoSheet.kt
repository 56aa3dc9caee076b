/*
 * A bottom sheet that shows one exercise: its name, description and image, a chip for each of its
 * category names and, when useViewModel is set, an equipment request for the exercise's token. The
 * exercise is read from the fragment arguments on every access. The secondary constructor writes
 * those arguments. Equipment results go to a StateObserver bound to the view's lifecycle.
 */
package app.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.base.BaseSheetFragment as BaseFragment
import app.ui.NavigationClickListener
import app.ui.StateObserver
import app.ui3.hide
import app.ui3.loadImage
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gymindia.partner.R
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.ExerciseVo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExerciseInfoSheet() : BaseFragment() {
    // The exercise is kept in the arguments, so the sheet is built again when its screen is
    // recreated.
    private val exerciseVo: ExerciseVo
        get() = requireArguments().getSerializable("exercise") as ExerciseVo

    /**
     * Callers create the sheet through this constructor. The empty primary constructor leaves the
     * arguments unset, so reading exerciseVo before this bundle is written makes requireArguments
     * throw.
     */
    constructor(exerciseVo: ExerciseVo) : this() {
        arguments = bundleOf("exercise" to exerciseVo)
    }

    /**
     * In onViewCreated this flag chooses between starting the equipment fetch and hiding the
     * equipment label and progress bar.
     */
    val useViewModel = true
    private val viewModel: WorkoutViewModel by viewModels()

    /** The view models come from the app's components, as the hosting screen's do. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = fragmentViewModelFactory(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bs_exercise_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatTextView>(R.id.txtTitle).text = exerciseVo.exerciseName
        view.findViewById<AppCompatTextView>(R.id.ey_desc).text = exerciseVo.description

        view.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(NavigationClickListener(this, 3))
        // A missing image name passes null instead of a URL ending in the text "null".
        // placeholder_land goes along as the second argument.
        val image = exerciseVo.image
        view.findViewById<AppCompatImageView>(R.id.ivImage).loadImage(
            if (image != null) "https://media.example/DataContainer/app/ExerciseMaster/$image" else null,
            R.drawable.placeholder_land
        )

        // forEach returns Unit, so the run branch runs only when catNameList is null, and then the
        // chip group is hidden. An empty list adds no chips but leaves the group visible.
        exerciseVo.catNameList?.forEach { equip ->
            val chip = Chip(context, null).apply {
                text = equip
            }
            view.findViewById<ChipGroup>(R.id.chipGroup).addView(chip)
        }?:run {
            view.findViewById<ChipGroup>(R.id.chipGroup).hide()
        }
        if (useViewModel) {
            // Observing with viewLifecycleOwner stops the updates when the sheet's view is
            // destroyed, even if the fragment itself lives on.
            viewModel.fetchEquipment(exerciseVo.token).observe(viewLifecycleOwner, StateObserver(this, 16))
        }else{
            view.findViewById<AppCompatTextView>(R.id.tvEquipLabel).hide()
            view.findViewById<ProgressBar>(R.id.progress_bar).hide()
        }
    }


    /** The context the sheet's views are made with. */
    val componentContext: android.content.Context get() = requireContext()
}
