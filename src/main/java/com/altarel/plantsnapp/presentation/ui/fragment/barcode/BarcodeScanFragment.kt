/*
 * Shows a barcode scanner and hands the first barcode it reads to the presenter for checking. Once
 * the views exist, afterViews looks up the scanner child fragment and gives it a listener.
 * onResume then re-arms the one-shot flag, refreshes the scanner and reports the screen name. Of
 * the listener callbacks, only onRetrieved and onPermissionRequestDenied act. A detected value is
 * posted to the UI thread before the presenter sees it, and a not-found result leaves the screen
 * through the router with a dialog.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import android.util.SparseArray
import android.widget.FrameLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.barcode.BarcodeScanModule
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter.BarcodeScanPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IBarcodeViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.BarcodeNotFoundScreen
import com.altarel.plantsnapp.presentation.ui.view.barcode.BarcodeCapture
import com.altarel.plantsnapp.presentation.ui.view.barcode.BarcodeGraphic
import com.altarel.plantsnapp.presentation.ui.view.barcode.BarcodeRetriever
import com.google.android.gms.vision.barcode.Barcode
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_barcode_scan)
open class BarcodeScanFragment : BaseComponentFragment<IBarcodeViewNavigator>(), IBarcodeScanView {

    @InjectPresenter
    internal lateinit var barcodeScanPresenter: BarcodeScanPresenter

    /**
     * Set once a barcode has been accepted, so later detections are dropped. It is kept across
     * state saves, but onResume clears it, so each resume accepts one new barcode.
     */
    @JvmField
    @InstanceState
    protected var isFirstDetectionReceived = false

    /**
     * Assigned in afterViews, which must run before onResume touches it.
     */
    private lateinit var barcodeReader: BarcodeCapture

    @ProvidePresenter
    protected fun provideBarcodeScanPresenter(): BarcodeScanPresenter {
        return AppInjector.fragmentComponent
                .plus(BarcodeScanModule())
                .provideBarcodeScanPresenter()
    }

    private val barcodeListener = object : BarcodeRetriever {

        override fun onRetrievedMultiple(closetToClick: Barcode?, barcode: MutableList<BarcodeGraphic>?) {
            //all barcodes are ignored,except the first detected
        }

        override fun onBitmapScanned(sparseArray: SparseArray<Barcode>?) {
        }

        override fun onRetrievedFailed(reason: String?) {
        }

        // A null barcode or a null display value is passed on as an empty string. The value is
        // captured before posting, and the presenter call is queued on the main view group so it
        // runs on the UI thread.
        override fun onRetrieved(barcode: Barcode?) {
            if (!isFirstDetectionReceived) {
                val barcodeValue = barcode?.displayValue ?: ""
                isFirstDetectionReceived = !isFirstDetectionReceived
                view!!.findViewById<FrameLayout>(R.id.mainViewGroup).post {
                    barcodeScanPresenter.checkBarcode(barcodeValue)
                }
            }
        }

        // Leaves the screen through the activity's router when the scanner reports that permission
        // was refused.
        override fun onPermissionRequestDenied() {
            navigableActivity.router.exit()
        }
    }

    @AfterViews
    protected fun afterViews() {
        // The cast assumes the layout's barcodeFragment child is a BarcodeCapture; a child of any
        // other type makes this line throw.
        barcodeReader = childFragmentManager
                .findFragmentById(R.id.barcodeFragment) as BarcodeCapture

        barcodeReader.setRetrieval(barcodeListener)
    }

    override fun onResume() {
        super.onResume()
        isFirstDetectionReceived = false
        barcodeReader.refresh(true)
        setScreenName(AnalyticsManager.SCREEN_NAME_SCAN_BARCODE)
    }

    @Click(R.id.closeImageView)
    protected fun closeImageViewClick() {
        activity?.onBackPressed()
    }

    override fun onBarCodeNotExist() {
        navigableActivity.router.exitWithDialog(BarcodeNotFoundScreen())
    }

    companion object {
        const val SCREEN_NAME = "BarcodeScanFragmentScreen"
    }
}
