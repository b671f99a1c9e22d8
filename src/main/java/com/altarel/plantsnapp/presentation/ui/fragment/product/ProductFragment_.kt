/*
 * Subclass of ProductFragment that supplies the lifecycle work its annotations rely on. It reads
 * the productId and product arguments, saves and restores them across recreation, inflates the
 * details layout, and attaches click listeners that call the parent's click methods. During
 * onCreate it installs its own view-change notifier so the registration in init_ goes to it. Once
 * the view exists, onViewCreated fires that notifier, which calls onViewChanged to find the
 * buttons. Callers create the fragment through the nested builder, which fills in the arguments.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ProductFragment_ : ProductFragment(), HasViews, OnViewChangedListener {

    companion object {
        const val PRODUCT_ARG = "product"
        const val PRODUCT_ID_ARG = "productId"

        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }

    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()
    private var contentView_: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The own notifier is active only while init_ runs, so the listener registered there lands
        // on it. The previous notifier is put back afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Arguments are read first and saved state second, so restored values override the
        // original arguments.
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // Returns null before the view is created or after it is destroyed; onViewChanged checks
        // every lookup for null.
        return if (contentView_ == null) {
            null
        } else contentView_!!.findViewById<View>(id) as T
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // If the parent supplies no view, the layout is inflated here without attaching it to
            // the container.
            contentView_ = inflater.inflate(R.layout.fragment_product_details, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so lookups made after the view is destroyed return null instead of old views.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_backImageVew = hasViews.internalFindViewById<View>(R.id.backImageView)
        val view_buyProductImageButton = hasViews.internalFindViewById<View>(R.id.buyProductButton)
        val view_viewRetailersButton = hasViews.internalFindViewById<View>(R.id.viewRetailersButton)
        // A listener is attached only if its view exists in the layout.
        if (view_backImageVew != null) {
            view_backImageVew.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    backImageButtonClick()
                }
            })
        }
        if (view_buyProductImageButton != null) {
            view_buyProductImageButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    buyProductImageButtonClick()
                }
            })
        }
        if (view_viewRetailersButton != null) {
            view_viewRetailersButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    viewRetailersImageButtonClick()
                }
            })
        }
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            // Each key is read only if present, so a missing argument leaves the field unchanged.
            if (args.containsKey(PRODUCT_ARG)) {
                product = args.getParcelable(PRODUCT_ARG) as Product?
            }
            if (args.containsKey(PRODUCT_ID_ARG)) {
                productId = args.getString(PRODUCT_ID_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(PRODUCT_ARG, product)
        outState.putString(PRODUCT_ID_ARG, productId)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        // On a fresh start there is nothing to restore. Otherwise both fields are overwritten, and
        // a missing key yields null.
        if (savedInstanceState == null) return
        this.product = savedInstanceState.getParcelable(PRODUCT_ARG)
        this.productId = savedInstanceState.getString(PRODUCT_ID_ARG)
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, ProductFragment>() {
        override fun build(): ProductFragment {
            val fragment_: ProductFragment_ = ProductFragment_()
            // The fragment gets the builder's argument bundle, which onCreate reads through
            // injectFragmentArguments_.
            fragment_.setArguments(args)
            return fragment_
        }

        fun product(product: Product?): FragmentBuilder_ {
            args.putParcelable(PRODUCT_ARG, product)
            return this
        }

        /**
         * productId is taken as non-null here, which matches the !! in provideProductPresenter;
         * product stays optional.
         */
        fun productId(productId: String): FragmentBuilder_ {
            args.putString(PRODUCT_ID_ARG, productId)
            return this
        }
    }

}
