/*
 * Adds extras injection, state saving and view-change notification to ProductDetailsActivity, for
 * its productId and product fields. onCreate fills those fields from the launching intent's extras
 * and then from any saved bundle, runs the parent's onCreate, and then sets the product details
 * layout. Every setContentView overload goes through onViewChangedNotifier, so listeners
 * registered while it was active learn when views exist. IntentBuilder_ and the companion intent()
 * factories write both extras under the keys that injectExtras and onSaveInstanceState read and
 * write, so a value set on the builder reaches the field.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.Product

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class ProductDetailsActivity_ : ProductDetailsActivity(), HasViews {


    private val onViewChangedNotifier = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This activity's notifier is the active one only while init and the parent's onCreate
        // run; the previous notifier is kept here and put back afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        // Fields are filled before super.onCreate, so the parent's onCreate already sees productId
        // and product.
        init(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Goes through the override below, which tells the notifier that views are now available.
        setContentView(com.altarel.plantsnapp.R.layout.activity_product_details)
    }


    /**
     * Lets view-change listeners find views by id; returns null when the current layout holds no
     * view with that id.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    private fun init(savedInstanceState: Bundle?) {
        // Extras are read first, so when a saved bundle exists its values replace the ones from
        // the intent.
        injectExtras()
        restoreSavedInstanceState(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        onViewChangedNotifier.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        onViewChangedNotifier.notifyViewChanged(this)
    }

    private fun injectExtras() {
        // With no extras both fields stay as they are; each key is checked on its own, so an
        // intent carrying only productId leaves product unchanged.
        val extras_ = this.intent.extras
        if (extras_ != null) {
            if (extras_.containsKey(PRODUCT_ID_EXTRA)) {
                productId = extras_.getString(PRODUCT_ID_EXTRA)
            }
            if (extras_.containsKey(PRODUCT_EXTRA)) {
                product = extras_.getParcelable(PRODUCT_EXTRA)
            }
        }
    }

    override fun setIntent(newIntent: Intent?) {
        // A replacement intent is read again, and only the fields whose keys it contains are
        // overwritten.
        super.setIntent(newIntent)
        injectExtras()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PRODUCT_ID_EXTRA, productId)
        outState.putParcelable(PRODUCT_EXTRA, product)
    }

    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Both fields are set without a key check, so a bundle that lacks a key sets that field to
        // null, even if the intent supplied it.
        productId = savedInstanceState.getString(PRODUCT_ID_EXTRA)
        product = savedInstanceState.getParcelable(PRODUCT_EXTRA)
    }

    class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

        private var fragmentSupport_: android.support.v4.app.Fragment? = null

        private var fragment_: android.app.Fragment? = null

        constructor(context: Context) : super(context, ProductDetailsActivity_::class.java) {
        }

        constructor(fragment: android.app.Fragment) : super(fragment.activity, ProductDetailsActivity_::class.java) {
            fragment_ = fragment
        }

        constructor(fragment: android.support.v4.app.Fragment) : super(fragment.activity, ProductDetailsActivity_::class.java) {
            fragmentSupport_ = fragment
        }

        /**
         * Launch order is support fragment, then framework fragment, then an Activity context; the
         * support fragment path does not pass lastOptions.
         */
        override fun startForResult(requestCode: Int): PostActivityStarter {
            if (fragmentSupport_ != null) {
                fragmentSupport_!!.startActivityForResult(intent, requestCode)
            } else {
                if (fragment_ != null) {
                    fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
                } else {
                    if (context is Activity) {
                        ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
                    } else {
                        // With a context that is not an Activity, requestCode is dropped, so no
                        // result comes back.
                        context.startActivity(intent, lastOptions)
                    }
                }
            }
            return PostActivityStarter(context)
        }

        fun productId(productId: String?): IntentBuilder_ {
            return super.extra(PRODUCT_ID_EXTRA, productId)
        }

        fun product(product: Product?): IntentBuilder_ {
            return super.extra(PRODUCT_EXTRA, product)
        }
    }

    companion object {

        const val PRODUCT_ID_EXTRA = "productId"
        const val PRODUCT_EXTRA = "product"

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ {
            return IntentBuilder_(context)
        }

        @JvmStatic
        fun intent(fragment: android.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }

        @JvmStatic
        fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
            return IntentBuilder_(fragment)
        }
    }

}
