/*
 * Subclass that supplies the comment dialog's layout, button wiring and argument handling. In
 * onCreate it briefly installs its own OnViewChangedNotifier. init_ then registers the fragment,
 * copies imageFile and snappType from the arguments, and overwrites them from saved state if there
 * is any. Once the view exists, onViewCreated notifies, and onViewChanged binds the skip and
 * comment buttons before calling afterView, which loads the image. onSaveInstanceState writes both
 * fields under the keys that restore reads, and callers set them through FragmentBuilder_.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import java.io.File

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class CommentDialogFragment_ : CommentDialogFragment(), HasViews, OnViewChangedListener {
    private var contentView_: View? = null

    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // init_ runs before super.onCreate, so both fields are filled before the parent's onCreate
        // and every later callback.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState)
        if (contentView_ == null) {
            // The fallback inflates fragment_dialog_comment, the same layout named in the parent's
            // EFragment annotation.
            contentView_ = inflater?.inflate(R.layout.fragment_dialog_comment, container, false)
        }
        return contentView_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView_ = null
    }

    private fun init_(savedInstanceState: Bundle?) {
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        injectFragmentArguments_()
        // Runs after argument injection. When there is a saved state, both fields come from it,
        // even if it holds null for one of them.
        restoreSavedInstanceState_(savedInstanceState)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_skipButton = hasViews.internalFindViewById<View>(R.id.skipButton)
        val view_commentButton = hasViews.internalFindViewById<View>(R.id.commentButton)
        if (view_skipButton != null) {
            view_skipButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    skipButtonClick()
                }
            })
        }
        if (view_commentButton != null) {
            view_commentButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    commentButtonClick()
                }
            })
        }
        // Called after both listeners are set. afterView then shows imageFile, which is already
        // restored at this point.
        afterView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The File is saved as Serializable and snappType as a String, matching the getters used
        // in restoreSavedInstanceState_.
        outState?.putSerializable("imageFile", imageFile)
        outState?.putString("snappType", snappType)
    }

    private fun injectFragmentArguments_() {
        val args = arguments
        if (args != null) {
            if (args.containsKey(IMAGE_FILE_ARG)) {
                // Cast back from Serializable. Each field is set only if its key is present, so a
                // missing argument leaves the field null.
                imageFile = args.getSerializable(IMAGE_FILE_ARG) as File?
            }
            if (args.containsKey(SNAPP_TYPE_ARG)) {
                snappType = args.getString(SNAPP_TYPE_ARG)
            }
        }
    }

    private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        imageFile = savedInstanceState.getSerializable("imageFile") as File?
        snappType = savedInstanceState.getString("snappType")
    }

    class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, CommentDialogFragment>() {
        fun imageFile(imageFile: File?): FragmentBuilder_ {
            // Each setter returns the builder, so calls chain, as in
            // builder().imageFile(file).snappType(type).build().
            args.putSerializable(IMAGE_FILE_ARG, imageFile)
             return this
         }

        fun snappType(snappType: String?): FragmentBuilder_ {
            args.putString(SNAPP_TYPE_ARG, snappType)
             return this
         }

        override fun build(): CommentDialogFragment {
             val fragment_ = CommentDialogFragment_()
             // The arguments bundle goes to a new CommentDialogFragment_, whose init_ reads it
             // during onCreate.
             fragment_.arguments = args
             return fragment_
        }
     }

    companion object {
        const val IMAGE_FILE_ARG = "imageFile"
        const val SNAPP_TYPE_ARG = "snappType"

        @JvmStatic fun builder(): FragmentBuilder_ {
            return FragmentBuilder_()
        }
    }
}
