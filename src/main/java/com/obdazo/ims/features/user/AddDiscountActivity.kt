/*
 * Runs a three-step offer editor in a ViewPager2 of fragments that share one DiscountVo through
 * getDiscount. Swiping is turned off, so the page changes only through goToNextPage, nextPage,
 * goToPreviousPage and the back button. Back walks one page back and closes the screen from the
 * first page.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.FragmentListAdapter
import app.base.SwitchingProvider
import app.base.BaseFragment
import app.ui.AddDiscountFragment
import app.ui.AddDiscountFragment2
import app.ui.AddDiscountFragment3
import app.ui2.ClickHandler
import com.gymindia.partner.R
import com.obdazo.ims.model.DiscountVo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddDiscountActivity : SwitchingProvider(25) {
    private val pages = ArrayList<BaseFragment>()
     lateinit var discountVo: DiscountVo
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener(ClickHandler(this, 15))

        // Without a DiscountVo extra a blank one is created, and an id of 0 marks it as a new
        // offer.
        discountVo = extraSerializable as? DiscountVo ?: DiscountVo()
        val title = findViewById<AppCompatTextView>(R.id.tvTitle)
        title.setText(if (discountVo.id == 0) "Add New Offer" else "Edit Offer")

        // The page order is fixed here: index 0 is AddDiscountFragment2 and index 2 is
        // AddDiscountFragment. The navigation methods index into this list.
        pages.add(AddDiscountFragment2())
        pages.add(AddDiscountFragment3())
        pages.add(AddDiscountFragment())

        findViewById<ViewPager2>(R.id.view_pager).adapter =
            FragmentListAdapter(pages, this, 1)
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(PageChangeCallback())
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // With three pages, a limit of 2 keeps every page created, so input on pages out of view
        // is kept.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 2
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_discount
    }

    override fun onBackPressed() {
        goToPreviousPage()
    }

    
    fun goToPreviousPage() {
        // The current page's onReady runs before leaving it, both when stepping back and when
        // closing from page 0.
        pages[findViewById<ViewPager2>(R.id.view_pager).currentItem].onReady()
        if (findViewById<ViewPager2>(R.id.view_pager).currentItem == 0) {
            finish()
        } else {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
                findViewById<ViewPager2>(
                    R.id.view_pager
                ).currentItem - 1
            )
        }
    }


    fun goToNextPage() {
        // On the last page, index 2, nothing happens; otherwise the pager moves forward by one.
        if (findViewById<ViewPager2>(R.id.view_pager).currentItem == pages.size - 1) {
            return
        }
        findViewById<ViewPager2>(R.id.view_pager).currentItem += 1
    }

    /**
     * Adds nothing beyond the base callback.
     */
    class PageChangeCallback: ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    /** The offer being edited. */
    fun getDiscount(): DiscountVo = discountVo
    fun nextPage() = goToNextPage()
}
