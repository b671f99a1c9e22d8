/*
 * Wraps PremiumFragment so that its layout is inflated and its click handlers are bound once the
 * view exists. During onCreate a private notifier is swapped in, so init_ registers this object as
 * a listener on that notifier, and the previous notifier is restored afterward. onCreateView keeps
 * the root view in contentView_, which internalFindViewById searches. onViewCreated then fires the
 * notifier, and onViewChanged binds the four click listeners before calling afterViews. The nested
 * builder creates instances that carry its arguments bundle.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PremiumFragment_ : PremiumFragment(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()
    private var contentView_: View? = null

    override fun onCreate(bundle: Bundle?) {
        // The swap has to surround init_ because the static registration in init_ attaches to
        // whichever notifier is current. Restoring the previous one afterward leaves any outer
        // notifier as it was.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(bundle)
        super.onCreate(bundle)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then. The cast is unchecked, so a wrong T fails only where the result is used.
        return contentView_?.findViewById(id) as T?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        // The superclass may supply its own view. Only when it returns null is fragment_premium
        // inflated, and attachToRoot is false because the fragment manager attaches the view
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_premium, container, false)
        }

        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference makes lookups return null until the next onCreateView, so the
        // destroyed hierarchy is not held.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * Each listener is set only if its view is found in the layout. afterViews runs last, so it
     * sees the listeners already bound.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
        val goPremiumButton = hasViews.internalFindViewById<View>(R.id.goPremiumButton)
        val privacyPolicyTextView = hasViews.internalFindViewById<View>(R.id.privacyPolicyTextView)
        val billingTermsTextView = hasViews.internalFindViewById<View>(R.id.billingTermsTextView)
        if (backImageView != null) {
            backImageView.setOnClickListener { backImageViewClick() }
        }
        if (goPremiumButton != null) {
            goPremiumButton.setOnClickListener { goPremiumButtonClick() }
        }
        if (privacyPolicyTextView != null) {
            privacyPolicyTextView.setOnClickListener { privacyPolicyTextViewClick() }
        }
        if (billingTermsTextView != null) {
            billingTermsTextView.setOnClickListener { billingTermsTextViewClick() }
        }
        afterViews()
    }

    companion object {
        @JvmStatic
        fun builder() = FragmentBuilder_()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, PremiumFragment>() {
        override fun build(): PremiumFragment {
            val fragment = PremiumFragment_()
            fragment.arguments = args
            return fragment
        }
    }
}
