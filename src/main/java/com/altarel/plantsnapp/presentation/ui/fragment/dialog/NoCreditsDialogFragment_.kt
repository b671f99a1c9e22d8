/*
 * Subclass that is actually instantiated. It reads arguments and saved state into the base fields,
 * supplies the view, binds the click handlers and triggers afterView. In onCreate it installs its
 * own notifier as the current one, registers itself on it, injects arguments, then restores saved
 * state. onViewCreated fires that notifier, which calls back onViewChanged on this object to
 * attach listeners. FragmentBuilder_ packs arguments into a bundle and returns an instance of this
 * class.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class NoCreditsDialogFragment_ : NoCreditsDialogFragment(), HasViews, OnViewChangedListener {
    /**
     * Owned by this fragment alone, so only this fragment's view lookups and bindings are notified
     * through it.
     */
    private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()
    private var contentView_: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier makes this fragment's notifier the current one, so the registration in
        // init_ lands on it; the previous notifier is restored afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because contentView_ is null then.
     */
    override fun <T : View?> internalFindViewById(id: Int): T? {
        return contentView_?.findViewById(id) as T?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base may supply its own view. If it does not, the layout is inflated with
        // attachToRoot false, because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_no_credits, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference makes later lookups return null instead of reaching a destroyed
        // view.
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Arguments are read first and saved state second, so after recreation saved values win.
        // For example, argument message "A" and saved message "B" end up as "B".
        injectFragmentArguments_()
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Either lookup may return null if the id is missing from the view; that button then gets
        // no listener.
        val premiumButton = hasViews.internalFindViewById<View>(R.id.premiumButton)
        val backButton = hasViews.internalFindViewById<View>(R.id.backButton)
        if (premiumButton != null) {
            premiumButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@NoCreditsDialogFragment_.premiumButtonClick()
                }
            })
        }
        if (backButton != null) {
            backButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    this@NoCreditsDialogFragment_.backButtonClick()
                }
            })
        }
        // Runs after both listeners are attached. This is the only call of afterView, so its
        // view!! sees a created view.
        afterView()
    }

    private fun injectFragmentArguments_() {
        val args_ = arguments
        if (args_ != null) {
            // A key absent from the arguments leaves the field at its current value.
            if (args_.containsKey(SCREEN_NAME_ARG)) {
                screenName = args_.getSerializable(SCREEN_NAME_ARG) as com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen?
            }
            if (args_.containsKey(MESSAGE_ARG)) {
                message = args_.getString(MESSAGE_ARG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match the argument constant values, "screenName" and "message".
        outState.putSerializable("screenName", screenName)
        outState.putString("message", message)
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Both fields are overwritten whenever a saved bundle exists; a missing key yields null.
        screenName = savedInstanceState.getSerializable("screenName") as com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen?
        message = savedInstanceState.getString("message")
    }

    /**
     * Each setter writes into the shared args bundle and returns the builder, so calls chain; a
     * null value is stored as null.
     */
    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, NoCreditsDialogFragment>() {
        fun screenName(screenName: Screen?): FragmentBuilder_ {
            args.putSerializable(SCREEN_NAME_ARG, screenName)
            return this
        }

        fun message(message: String?): FragmentBuilder_ {
            args.putString(MESSAGE_ARG, message)
            return this
        }

        override fun build(): NoCreditsDialogFragment {
            // Builds this subclass, not the base, so a fragment made this way gets argument
            // injection and click binding.
            val fragment_: NoCreditsDialogFragment = NoCreditsDialogFragment_()
            fragment_.arguments = args
            return fragment_
        }
    }

    companion object {
        const val SCREEN_NAME_ARG = "screenName"
        const val MESSAGE_ARG = "message"
        @JvmStatic
        fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
