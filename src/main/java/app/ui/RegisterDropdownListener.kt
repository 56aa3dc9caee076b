/*
 * Applies a dropdown pick to the registration form. Type 0 writes the chosen city's text into the
 * city field. Any other type writes the state, clears the city field and the city list, and
 * reloads cities.
 */
package app.ui

import app.sheet.ItemSelectListener as SelectionCallback2
import com.gymindia.partner.R
import com.obdazo.ims.features.user.RegisterActivity2
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.MParcelable
import com.obdazo.ims.views.custom.AppTextInputLayout

class RegisterDropdownListener(val activity: RegisterActivity2, val type: Int) : SelectionCallback2 {

    override fun onItemSelected(item: MParcelable) {
        // Both branches cast the item to DDItemVo, so any other MParcelable throws
        // ClassCastException.
        if (type == 0) {
            val vo = item as DDItemVo
            (activity.findCachedViewById(R.id.tf_city) as AppTextInputLayout).getEditText()?.setText(vo.text)
        } else {
            // A new state resets the city field and reloads the city list
            val vo = item as DDItemVo
            (activity.findCachedViewById(R.id.tf_state) as AppTextInputLayout).getEditText()?.setText(vo.text)
            (activity.findCachedViewById(R.id.tf_city) as AppTextInputLayout).getEditText()?.setText("")
            activity.selectedState = vo
            activity.cityList.clear()
            activity.loadCities()
        }
    }
}
