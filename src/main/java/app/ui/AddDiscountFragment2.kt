/*
 * Shows a discount form and wires its save button to a ClickHandler. When the host is
 * AddDiscountActivity with a non-null discountVo, it fills the English and Hindi name and
 * description fields from it. One second later it focuses the name field and opens the keyboard.
 */
package app.ui

import android.view.View
import android.widget.Button
import app.base.BaseFragment
import app.ui2.ClickHandler
import app.ui3.showKeyboard
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddDiscountFragment2 : BaseFragment() {
  override fun getLayoutResId(): Int = R.layout.frag_add_discount1
  override fun onViewCreated(view: View) {
    requireView().findViewById<Button>(R.id.btn_save).setOnClickListener(ClickHandler(this, 16))
    (activity as? AddDiscountActivity)?.run {
      discountVo?.run {
        requireView().findViewById<AppTextInputLayout>(R.id.tf_name).editText?.setText(this.offerName)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_name_hi).editText?.setText(this.offerNameHindi)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_desc).editText?.setText(this.offerDescription)
        requireView().findViewById<AppTextInputLayout>(R.id.tf_desc_hi).editText?.setText(this.offerDescriptionHindi)
      }
    }
    requireView().findViewById<AppTextInputLayout>(R.id.tf_name).editText?.run {
      // The focus and keyboard calls run only after the 1000 ms delay, through the field's own
      // postDelayed.
      postDelayed({
        requestFocus()
        showKeyboard()
      }, 1000)
    }
  }

  companion object {
    const val DEFAULT_CODE = 0
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
