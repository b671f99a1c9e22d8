/*
 * Full-screen dialog that previews a photo file and lets the user go on to a private chat about
 * it, with or without a comment. Both buttons move the activity's router to ChatScreen, passing on
 * the image file and snappType received as arguments. Each button then closes the dialog.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.util.ext.loadImageFromFile

import java.io.File

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_dialog_comment)
open class CommentDialogFragment : BaseComponentDialogFragment<IRootViewNavigator>() {
    companion object {
        const val SCREEN_NAME = "CommentDialogFragmentScreen"
    }

    // Arguments

    @FragmentArg @InstanceState @JvmField protected var imageFile: File? = null
    /**
     * Only passed on unchanged to ChatScreen; the dialog does not read it otherwise.
     */
    @FragmentArg @InstanceState @JvmField protected var snappType: String? = null

    // Lifecycle callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.WhiteBackgroundDialog)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Views and listeners

    @AfterViews
    protected fun afterView() {
        // requestFeature is called on the dialog's window here, after the view has been created.
        val window = dialog!!.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        val photoImageView = view!!.findViewById<ImageView>(R.id.photoImageView)
        // imageFile stays null if no argument was given, and it is passed to loadImageFromFile as
        // it is.
        photoImageView.loadImageFromFile(imageFile)
    }

    @Click(R.id.skipButton)
    protected fun skipButtonClick() {
        // Skipping still opens the chat with the same photo but with isWithComment false; only
        // that flag differs from commentButtonClick.
        navigableActivity.router.navigateTo(ChatScreen(imageFile = imageFile, isWithComment = false, isPrivateChat = true, snappType = snappType))
        // Navigation is requested first, and the dialog closes afterwards.
        dismiss()
    }

    @Click(R.id.commentButton)
    protected fun commentButtonClick() {
        // isPrivateChat is fixed to true on both buttons, so this dialog only opens private chats.
        navigableActivity.router.navigateTo(ChatScreen(imageFile = imageFile, isWithComment = true, isPrivateChat = true, snappType = snappType))
        dismiss()
    }
}
