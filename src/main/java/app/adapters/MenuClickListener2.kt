/*
 * Routes a click on a profile menu row to a screen chosen by a fixed integer index. One instance
 * is built per row with the owning ProfileTabFragment and that row's index. onClick reads the
 * index and does one of four things: it asks the fragment to open an activity, starts a static
 * page, shows a help category or launches the image picker. Any index outside the handled values
 * falls through to the permission manager screen.
 */
package app.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietItemListActivity
import com.obdazo.ims.features.feed.FeedsActivity
import com.obdazo.ims.features.support.SupportTicketsActivity
import com.obdazo.ims.features.user.ActivityLogActivity
import com.obdazo.ims.features.user.CustomerAppActivity
import com.obdazo.ims.features.user.CxDocumentsActivity
import com.obdazo.ims.features.user.DayBookActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.features.user.FaqActivity
import com.obdazo.ims.features.user.FeatureRoadmapActivity
import com.obdazo.ims.features.user.InvoiceClauseActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.PageActivity
import com.obdazo.ims.features.user.PermissionManagerActivity
import com.obdazo.ims.features.user.PrtPlanInfoActivity
import com.obdazo.ims.features.user.SmsLogActivity
import com.obdazo.ims.features.user.TaxReportActivity
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.features.user.VisitorListActivity
import com.obdazo.ims.features.workout.ExerciseListActivity
import com.obdazo.ims.features.workout.WCategoryActivity
import app.imagepicker.ImagePicker as ImagePickerBuilder
import app.session.HelpCache

/**
 * The index is fixed at construction, so the row-to-screen mapping is settled when the listener is
 * attached; the clicked view passed to onClick is never consulted.
 */
class MenuClickListener2(val fragment: ProfileTabFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> fragment.openActivity(WCategoryActivity::class.java)
            // Only this entry passes a key ("viewOnly") through openActivityWithKey; every other
            // activity entry uses plain openActivity.
            1 -> fragment.openActivityWithKey(DietItemListActivity::class.java, "viewOnly")
            2 -> fragment.openActivity(VisitorListActivity::class.java)
            3 -> fragment.openActivity(PrtPlanInfoActivity::class.java)
            4 -> fragment.openActivity(EquipmentListActivity::class.java)
            5 -> fragment.openActivity(TaxReportActivity::class.java)
            6 -> fragment.openActivity(TxUserListActivity::class.java)
            7 -> fragment.openActivity(MeasurementListActivity::class.java)
            8 -> fragment.openActivity(MsgTemplateListActivity::class.java)
            9 -> fragment.openActivity(CxDocumentsActivity::class.java)
            10 -> fragment.openActivity(SupportTicketsActivity::class.java)

            // Handled indices run contiguously from 0 to 27 with no gaps.
            11 -> fragment.openActivity(ExpanseCatListActivity::class.java)
            12 -> fragment.openActivity(ExpanseReportActivity::class.java)
            13 -> fragment.openActivity(DayBookActivity::class.java)
            14 -> fragment.openActivity(ActivityLogActivity::class.java)
            15 -> fragment.openActivity(InvoiceClauseActivity::class.java)
            16 -> fragment.openActivity(SmsLogActivity::class.java)
            17 -> fragment.openActivity(CustomerAppActivity::class.java)
            18 -> fragment.openActivity(FeedsActivity::class.java)


            19 -> fragment.openActivity(FaqActivity::class.java)

            // Static pages, titled with the text of the clicked label
            20 -> PageActivity.start(
                1,
                fragment.requireActivity(),
                (fragment.findCachedViewById(R.id.tvTerms) as AppCompatTextView).text.toString()
            )
            // The first argument selects the page, 1 through 4 for indices 20 through 23. For
            // example, index 21 opens page 2 with the text tvPrivacy shows at click time.
            21 -> PageActivity.start(
                2,
                fragment.requireActivity(),
                (fragment.findCachedViewById(R.id.tvPrivacy) as AppCompatTextView).text.toString()
            )
            22 -> PageActivity.start(
                3,
                fragment.requireActivity(),
                (fragment.findCachedViewById(R.id.tvRefund) as AppCompatTextView).text.toString()
            )
            23 -> PageActivity.start(
                4,
                fragment.requireActivity(),
                (fragment.findCachedViewById(R.id.tvAbout) as AppCompatTextView).text.toString()
            )

            // Passes the hosting activity and the fixed category "Account" to HelpCache instead of
            // going through the fragment's navigation helpers.
            24 -> HelpCache.showHelpCategory(fragment.requireActivity(), "Account")
            25 -> fragment.openActivity(FeatureRoadmapActivity::class.java)
            26 -> fragment.openActivity(ExerciseListActivity::class.java)
            27 -> {
                // The picker gets a 200 by 200 crop, compress(512) and a maximum width and height
                // of 200. All settings are applied before start(), which is called last.
                val picker = ImagePickerBuilder(fragment)
                picker.crop(200f, 200f)
                picker.compress(512)
                picker.maxWidth = 200
                picker.maxHeight = 200
                picker.start()
            }

            else -> {
                // Reached for every index not listed above, including negative values and anything
                // above 27, so a new row whose index is not added here opens the permission
                // manager.
                fragment.openActivity(PermissionManagerActivity::class.java)
            }
        }
    }
}
