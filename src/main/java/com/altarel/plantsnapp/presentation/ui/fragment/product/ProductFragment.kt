/*
 * Shows one product's details and turns button taps into navigation, an in-app browser page or a
 * location-permission request. The presenter is built from productId and product, which arrive as
 * fragment arguments and are kept across recreation through saved state. The presenter later calls
 * onProductLoaded with the product to show, and the progress methods toggle the loading overlay.
 * Taps reach the three protected click methods through listeners that the subclass attaches. The
 * retailers screen opens only once the location permissions are granted.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product

import android.Manifest
import android.text.TextUtils
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.product.ProductModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IProductsViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.LocalRetailersScreen
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.loadImageByUrlFit
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_product_details.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.json.JSONArray

@EFragment(R.layout.fragment_product_details)
open class ProductFragment : BaseComponentFragment<IProductsViewNavigator>(), IProductView {

    companion object {
        const val SCREEN_NAME = "ProductFragmentScreen"
    }

    @InjectPresenter
    internal lateinit var productPresenter: ProductPresenter

    @JvmField
    @FragmentArg
    @InstanceState
    protected var productId: String? = null

    @JvmField
    @FragmentArg
    @InstanceState
    protected var product: Product? = null

    /**
     * Created on the first retailers tap, so the fragment must be attached to an activity by then;
     * otherwise the !! throws.
     */
    private val rxPermission by lazy { RxPermissions(activity!!) }

    @ProvidePresenter
    fun provideProductPresenter(): ProductPresenter {
        // productId must already be set when the presenter is first requested, or the !! throws;
        // product may be null.
        return AppInjector.fragmentComponent.plus(ProductModule(productId!!, product))
            .provideProductPresenter()
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Products")
    }

    @Click(R.id.backImageView)
    protected fun backImageButtonClick() {
        navigableActivity.router.exit()
    }

    @Click(R.id.buyProductButton)
    protected fun buyProductImageButtonClick() {
        // The buy button is visible only when the product has a link, as set in onProductLoaded.
        CustomTabsHelper.openCustomTab(activity!!, productPresenter.webUrl)
        productPresenter.sendProductClickEvent()
    }

    @Click(R.id.viewRetailersButton)
    protected fun viewRetailersImageButtonClick() {
        // Both location permissions are requested together, and RxPermissions emits true only if
        // all are granted. The result is observed on the main thread because it drives navigation
        // and a dialog.
        rxPermission
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isGranted ->
                when (isGranted) {
                    true -> navigableActivity.router.navigateTo(LocalRetailersScreen(productPresenter.currentProduct))
                    false -> productPresenter.showAlertDialog(getString(R.string.permission_denied))
                }
            }
    }

    override fun onProductLoaded(product: Product) {
        productNameTextView.text = product.productName
        productPhotoImageView.loadImageByUrlFit(product.productImage?.url)
        descriptionTextView.text = product.productDescription
        // Details arrive as a JSON array and are flattened to plain text by getParsedDetails.
        idealTextView.text = getParsedDetails(product.productDetails)
        buyProductButton.updateVisibility(!TextUtils.isEmpty(product.productLink))

        // The description title is changed only when there is no image. With no image and no
        // description, the empty placeholder is shown and the title hidden; with an image, neither
        // view is touched here.
        if (TextUtils.isEmpty(product.productImage?.url)) {
            if (TextUtils.isEmpty(product.productDescription)) {
                emptyDescriptionViewGroup.updateVisibility(true)
                descriptionTitleTextView.updateVisibility(false)
            } else {
                descriptionTitleTextView.updateVisibility(true)
            }
        }

        // When both description and details are empty, the whole details block is swapped for the
        // empty-list placeholder. A null or empty array gives an empty string, since "[]" is
        // stripped to "", so a product without details counts as empty.
        if (TextUtils.isEmpty(product.productDescription)
            && TextUtils.isEmpty(getParsedDetails(product.productDetails))
        ) {
            emptyListViewGroup.updateVisibility(true)
            firstDividerImageView.updateVisibility(false)
            idealTitleTextView.updateVisibility(false)
            idealTextView.updateVisibility(false)
        }
    }

    override fun hideProgressDialog() {
        loadingViewGroup.visibility = View.GONE
    }

    override fun showProgressDialog(message: String?) {
        // The message is ignored; only the overlay becomes visible.
        loadingViewGroup.visibility = View.VISIBLE
    }

    // Joins the detail entries into one string with list brackets and braces stripped
    private fun getParsedDetails(jsonArray: JSONArray?): String {
        val list = arrayListOf<String>()
        jsonArray?.let { array ->
            for (i in 0 until array.length()) {
                list.add(array.getString(i))
            }
        }
        // For entries "a" and "{b}", list.toString() gives "[a, {b}]", which becomes "a, b".
        // Brackets and braces inside an entry are removed as well.
        return list.toString().replace("[\\[\\]{}]".toRegex(), "")
    }
}
