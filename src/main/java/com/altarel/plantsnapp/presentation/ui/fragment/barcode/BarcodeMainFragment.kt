/*
 * Shows the barcode screen, either a manual promo-code entry group or a scan group depending on
 * the hosting activity, together with a list of partner retailers. Tapping next sends the typed
 * code to BarcodeMainPresenter.checkBarcode. The presenter answers through the IBarcodeMainView
 * callbacks: it toggles the partners loading view, merges partner lists into the adapter, or opens
 * BarcodeNotFoundScreen when the code does not exist. Tapping a partner opens its url in a custom
 * tab, and tapping scan navigates to BarcodeScanScreen.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeMainModule
import com.altarel.plantsnapp.presentation.ui.adapter.PartnerRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeMainPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IBarcodeViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.BarcodeNotFoundScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.barcode.BarcodeScanScreen
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper

import kotlinx.android.synthetic.main.fragment_barcode_main.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_barcode_main)
open class BarcodeMainFragment : BaseComponentFragment<IBarcodeViewNavigator>(), IBarcodeMainView {

    @InjectPresenter
    internal lateinit var barcodeMainPresenter: BarcodeMainPresenter

    /**
     * This is lazy so the adapter is built on its first use in afterViews, after
     * partnerClickListener below has been initialized; an eager initializer here would run before
     * that property is set.
     */
    private val partnerAdapter by lazy { PartnerRecyclerViewAdapter(partnerClickListener) }
    private val partnerClickListener = object : PartnerRecyclerViewAdapter.PartnerClickListener {

        override fun onPartnerClick(retailerGroup: RetailersGroup) {
            // The context is null when the fragment is detached, and then the click is silently
            // ignored.
            context?.let {
                CustomTabsHelper.openCustomTab(it, retailerGroup.url)
            }
        }
    }

    /**
     * Moxy calls this through the presenters binder when it needs a new instance; it builds the
     * presenter from the fragment component extended with BarcodeMainModule.
     */
    @ProvidePresenter
    internal fun provideBarcodeMainPresenter() = AppInjector.fragmentComponent.plus(BarcodeMainModule()).provideBarcodeMainPresenter()

    companion object {

        const val SCREEN_NAME = "BarcodeMainFragmentScreen"
    }

    @AfterViews
    protected fun afterViews() {
        // Removing the item animator makes rows changed by mergeNewItemList redraw without
        // animation.
        partnerRecyclerView.itemAnimator = null
        partnerRecyclerView.adapter = partnerAdapter

        // Exactly one of the two groups is visible: manual entry shows the promo field and hides
        // scanning, and any other case does the opposite.
        if (navigableActivity.isManualEntering()) {
            enterPromoViewGroup.visibility = View.VISIBLE
            scanViewGroup.visibility = View.GONE
        } else {
            enterPromoViewGroup.visibility = View.GONE
            scanViewGroup.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen records the scan-partners
        // screen name again.
        setScreenName(AnalyticsManager.SCREEN_NAME_SCAN_PARTNERS)
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        activity?.onBackPressed()
    }

    @Click(R.id.makeScanViewGroup)
    protected fun makeScanViewGroupClick() {
        navigableActivity.router.navigateTo(BarcodeScanScreen())
    }

    @Click(R.id.nextViewGroup)
    protected fun nextViewClick() {
        // The raw text is passed without trimming, and an empty field sends an empty string, so
        // any checking is left to the presenter.
        barcodeMainPresenter.checkBarcode(promocodeEditText.text.toString())
    }

    /**
     *  Show or hide loading view for partners
     */
    override fun changeLoadingPartnersStatus(isNeedShowLoadingView: Boolean) {
        if (isNeedShowLoadingView) {
            loadingViewGroup.visibility = View.VISIBLE
        } else {
            loadingViewGroup.visibility = View.GONE
        }
    }

    override fun onBarCodeNotExist() {
        navigableActivity.router.navigateTo(BarcodeNotFoundScreen(true))
    }

    override fun onPartnersLoad(items: List<RetailersGroup>) {
        // toMutableList copies the incoming list, so the adapter never holds the caller's list.
        partnerAdapter.mergeNewItemList(items.toMutableList())
    }
}
