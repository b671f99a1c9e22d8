/*
 * Subclass that connects the avatar dialog to its layout and buttons at run time. During onCreate
 * it briefly installs its own OnViewChangedNotifier, so that init_ registers this fragment as that
 * notifier's listener. After the view is created, onViewCreated fires the notifier, which calls
 * onViewChanged. That method finds both buttons in the kept content view, attaches click handlers
 * and then runs afterViews. FragmentBuilder_ creates instances of this subclass and attaches the
 * arguments bundle.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class AvatarSelectorDialogFragment_ : AvatarSelectorDialogFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier that was active before. It is put back after
        // super.onCreate, so the swap lasts only for this fragment's setup.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        init_(savedInstanceState)
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun <T : View?> internalFindViewById(id: Int): T {
        return contentView_?.findViewById(id) as T
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the parent returns no view, the dialog layout is inflated here. The view is kept in
        // contentView_, which internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            contentView_ = inflater?.inflate(R.layout.fragment_dialog_select_avatar, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held. Later lookups then find nothing instead of
        // stale views.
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
     * Runs once per created view. A button missing from the layout is skipped rather than failing.
     */
    override fun onViewChanged(hasViews: HasViews) {
        val view_cameraButton = hasViews.internalFindViewById<View>(R.id.cameraButton)
        val view_galleryButton = hasViews.internalFindViewById<View>(R.id.galleryButton)
        if (view_cameraButton != null) {
            view_cameraButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    cameraButtonClick()
                }
            })
        }
        if (view_galleryButton != null) {
            view_galleryButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    galleryButtonClick()
                }
            })
        }
        // Called last, after both click listeners are attached.
        afterViews()
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, AvatarSelectorDialogFragment>() {
        override fun build(): AvatarSelectorDialogFragment {
             val fragment_ = AvatarSelectorDialogFragment_()
             fragment_.arguments = args
             return fragment_
        }
     }

    companion object {

        @JvmStatic fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
