/*
 * Shows one retailer's name, address, phone and map location, with a back button and a progress
 * bar that the presenter drives. The presenter is built through the injector from the retailerId
 * and retailer arguments, and it later calls onRetailerLoaded and the progress methods. The map
 * loads asynchronously, so the retailer data and the map can arrive in either order.
 * onRetailerLoaded caches the retailer and draws a marker only if the presenter already holds the
 * map; the map callback stores the map and replays the cached retailer.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer

import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.product.RetailersContactModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IProductsViewNavigator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_retailer_contact.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_retailer_contact)
open class RetailersContactFragment : BaseComponentFragment<IProductsViewNavigator>(),
    IRetailersContactView {

    @InjectPresenter
    internal lateinit var retailersContactPresenter: RetailersContactPresenter

    /**
     * Required: it must be set from the arguments or saved state before the presenter is provided,
     * otherwise the !! in the factory throws.
     */
    @JvmField
    @InstanceState
    @FragmentArg
    protected var retailerId: String? = null

    /**
     * Optional, and passed to the module as it is, even when null.
     */
    @JvmField
    @InstanceState
    @FragmentArg
    protected var retailer: Retailer? = null

    @ProvidePresenter
    protected fun provideRetailersContactPresenter(): RetailersContactPresenter {
        return AppInjector.fragmentComponent
            .plus(RetailersContactModule(retailerId!!, retailer))
            .provideRetailersContactPresenter()
    }

    @AfterViews
    protected fun afterViews() {
        (childFragmentManager.findFragmentById(R.id.retailerMapFragment) as? SupportMapFragment)
            ?.getMapAsync(onMapReadyCallback)
    }

    /**
     * Built at construction, so it already exists when afterViews passes it to getMapAsync.
     */
    private val onMapReadyCallback = OnMapReadyCallback { googleMap ->
        if (googleMap != null) {
            retailersContactPresenter.googleMap = googleMap
            // Draws the marker for a retailer that loaded before the map did.
            loadedRetailer?.let { onRetailerLoaded(it) }
        }
    }

    /**
     * The last retailer shown, kept so the map callback can replay it.
     */
    private var loadedRetailer: Retailer? = null

    override fun onResume() {
        super.onResume()
        setScreenName("Local Retailer Details")
    }

    companion object {
        const val SCREEN_NAME = "RetailersContactFragmentScreen"
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        navigableActivity.router.exit()
    }

    override fun onRetailerLoaded(retailer: Retailer) {
        loadedRetailer = retailer
        // view!! throws if the presenter calls this while the fragment has no view.
        view!!.titleTextView.text = retailer.name
        view!!.retailerNameTextView.text = retailer.name
        view!!.addressTextView.text = retailer.address
        view!!.phoneTextView.text = retailer.phone

        val googleMap = retailersContactPresenter.googleMap
        // Without the map or either coordinate, only the text fields are filled; with all three, a
        // marker is added and the camera jumps to it at zoom 17.
        if (googleMap != null && retailer.latitude != null && retailer.longitude != null) {
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(retailer.latitude!!, retailer.longitude!!))
            googleMap.addMarker(markerOptions)
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(retailer.latitude!!, retailer.longitude!!),
                    17.0f
                )
            )
        }
    }

    override fun showProgressDialog(message: String?) {
        // The message is ignored; only the progress bar's visibility changes.
        view!!.contentProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        view!!.contentProgressBar.visibility = View.GONE
    }
}
