/*
 * Handles clicks on the add-champion screen, with the constructor's type code choosing the action:
 * go back, confirm a delete, pick a photo, save, or open a champion picker. Each branch works on
 * the activity's own views, fields and view model. Save and load results go to an
 * AddChampionObserver, whose second argument tells it which request it is receiving.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.imagepicker.CropImage
import app.ui3.CancelClickListener
import app.ui3.isValidPlainText
import app.ui3.showToast
import app.ui3.value
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddChampionActivity
import com.obdazo.ims.model.ChampionVo
import kotlinx.android.synthetic.main.activity_add_champion.*

class AddChampionClickListener(private val activity: AddChampionActivity, private val type: Int) : View.OnClickListener{
    override fun onClick(view: View) {
        with(activity){
            // Each listener instance is made for one view, so its type never changes; any code
            // other than 0 to 3 opens the picker.
            when(type){
                1 -> {
                    // confirm deletion of the champion
                    AlertDialogBuilder(activity).run {
                        setTitle("Delete this Champions?")
                        applyDefaults()
                        setMessage("This action cannot be undone.")
                        setPositiveButton("Yes, delete it", MultiClickListener(activity, 7))
                        setNegativeButton(R.string.caption_cancel, CancelClickListener(16))
                        show()
                    }
                }
                0 -> onBackPressed()
                2 -> {
                    // open the image picker for the champion photo
                    CropImage.with(this).apply {
                        // The ratio 1000:500 is 2:1, which matches the 1000 by 500 pixel limits,
                        // and output is capped at 512 KB.
                        setCropRatio(1000f, 500f)
                        setMaxSizeKb(512)
                        maxWidth = 1000
                        maxHeight = 500
                        showChooser()
                    }
                }
                3 -> {
                    // Checks run in the order photo, name, achievement, and each failure returns
                    // early, so only the first problem is reported.
                    imageName?: return showToast("Upload champion photo") //picture is mandatory
                    if(tf_name.editText?.isValidPlainText() != true){ return tf_name.setError("Enter valid name")} //mandatory check
                    if(tf_achievement.value.isEmpty()){ return tf_achievement.setError("Enter achievement")} //mandatory check
                    val vo =  ChampionVo().apply {
                        championsName = tf_name.value
                        championsNameHindi = tf_name_hi.value
                        description = tf_achievement.value
                        descriptionHindi = tf_achievement_hi.value
                        // The token is null when the activity holds no existing champion.
                        token = champion?.token
                        image = imageName
                        fillMissingHindiNames()
                    }
                    viewModel.saveChampion(vo).observe(this, AddChampionObserver(this, 1))
                }else->{
                    // Champions are fetched only while pickerItems is empty; after that the dialog
                    // opens from what is already loaded.
                    if(pickerItems.isEmpty()){viewModel.loadChampions().observe(this, AddChampionObserver(this, 0))
                    }else showPickerDialog()
                }
            }
        }

    }
}
