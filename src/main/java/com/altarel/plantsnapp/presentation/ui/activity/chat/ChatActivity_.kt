/*
 * Runs the chat screen on top of ChatActivity, using AndroidAnnotations hooks to bind its views
 * and inputs. onCreate makes this instance's OnViewChangedNotifier current while init_ copies
 * intent extras and then saved state into the inherited fields. The later setContentView fires
 * onViewChanged, which attaches the click and text listeners and then calls afterViews.
 * onSaveInstanceState, restoreSavedInstanceState_ and IntentBuilder_ all use the same companion
 * keys, so callers that start this screen and the saved-state bundle share one set of names.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp

import java.io.File

import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatActivity_ : ChatActivity(), HasViews, OnViewChangedListener
{

	// Belongs to this activity alone. registerOnViewChangedListener in init_ adds the activity to
	// this notifier only because onCreate makes it the current notifier first.
	private val onViewChangedNotifier_: OnViewChangedNotifier = OnViewChangedNotifier()

	override fun onCreate(savedInstanceState: Bundle?)
	{
		// replaceNotifier swaps the current notifier and returns the old one. This instance's
		// notifier stays current only during init_ and super.onCreate, and the old one is put back
		// right after.
		val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
		// Runs before super.onCreate, so snapp, plant and the flags already hold intent or
		// restored values when ChatActivity.onCreate runs.
		init_(savedInstanceState)
		super.onCreate(savedInstanceState)
		OnViewChangedNotifier.replaceNotifier(previousNotifier)
		// Goes through the overridden setContentView, so notifyViewChanged reaches this activity's
		// own notifier and onViewChanged runs once the layout is inflated.
		setContentView(R.layout.activity_chats)
	}

	// Lets onViewChanged look up views through HasViews. It returns null when the id is not in the
	// current layout.
	override fun <T : View> internalFindViewById(id: Int): T?
	{
		return findViewById(id)
	}

	private fun init_(savedInstanceState: Bundle?)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this)
		injectExtras_()
		restoreSavedInstanceState_(savedInstanceState)
	}

	override fun setContentView(layoutResID: Int)
	{
		super.setContentView(layoutResID)
		// Each setContentView overload notifies only after the content is set, so listeners bind
		// to the new views. Setting the content again binds them again.
		onViewChangedNotifier_.notifyViewChanged(this)
	}

	override fun setContentView(view: View, params: ViewGroup.LayoutParams)
	{
		super.setContentView(view, params)
		onViewChangedNotifier_.notifyViewChanged(this)
	}

	override fun setContentView(view: View)
	{
		super.setContentView(view)
		onViewChangedNotifier_.notifyViewChanged(this)
	}

	// Any lookup may return null if the layout lacks that id. Each binding is skipped on its own,
	// so a missing view only leaves its handler unwired and nothing fails.
	override fun onViewChanged(hasViews: HasViews) {
		val backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
		val toolbarHeaderTextView = hasViews.internalFindViewById<View>(R.id.toolbarHeaderTextView)
		val collapseCoordinatorViewGroup = hasViews.internalFindViewById<View>(R.id.collapseCoordinatorViewGroup)
		val pickImages = hasViews.internalFindViewById<View>(R.id.pickImages)
		val sendButton = hasViews.internalFindViewById<View>(R.id.sendButton)
		val clearButton = hasViews.internalFindViewById<View>(R.id.clearButton)
		val addToPlantsButton = hasViews.internalFindViewById<View>(R.id.addToPlantsButton)
		val addToWishListButton = hasViews.internalFindViewById<View>(R.id.addToWishListButton)
		val inputMessageEditText = hasViews.internalFindViewById<TextView>(R.id.inputMessageEditText)
		if (backImageView != null) {
			backImageView.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.backImageViewClick()
				}
			})
		}
		if (toolbarHeaderTextView != null) {
			toolbarHeaderTextView.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.toolbarCollapseViewGroupClick()
				}
			})
		}
		if (collapseCoordinatorViewGroup != null) {
			collapseCoordinatorViewGroup.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.collapseCoordinatorViewGroupClick()
				}
			})
		}
		if (pickImages != null) {
			pickImages.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.pickImagesClick()
				}
			})
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.sendButtonClick()
				}
			})
		}
		if (clearButton != null) {
			clearButton.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.clearButtonClick()
				}
			})
		}
		if (addToPlantsButton != null) {
			addToPlantsButton.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.addToPlantsButtonClick()
				}
			})
		}
		if (addToWishListButton != null) {
			addToWishListButton.setOnClickListener(object: View.OnClickListener {
				override fun onClick(view: View) {
					this@ChatActivity_.addToWishListButtonClick()
				}
			})
		}
		// Only afterTextChanged forwards to the activity. It runs once per edit, after the text
		// has changed, and the other two callbacks do nothing.
		if (inputMessageEditText != null)
		{
			inputMessageEditText.addTextChangedListener(object : TextWatcher {

				override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)
				{
				}

				override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
				{
				}

				override fun afterTextChanged(editable: Editable?)
				{
					this@ChatActivity_.inputMessageEditTextAfterTextChange()
				}
			})
		}
		// Called last, after every listener is attached, so afterViews sees views that are already
		// found and wired.
		afterViews()
	}

	// Only keys present in the extras overwrite fields. An absent key leaves the current value, so
	// a new intent without plant keeps the previous plant. The Boolean flags are read as
	// Serializable and cast, so another type stored under those keys throws ClassCastException.
	private fun injectExtras_() {
		val extras_ = intent.extras
		if (extras_ != null) {
			if (extras_.containsKey(SNAPP_EXTRA)) {
				snapp = extras_.getParcelable(SNAPP_EXTRA)
			}
			if (extras_.containsKey(SNAPP_ID_EXTRA)) {
				snappId = extras_.getString(SNAPP_ID_EXTRA)
			}
			if (extras_.containsKey(SNAPP_TYPE_EXTRA)) {
				snappType = extras_.getString(SNAPP_TYPE_EXTRA)
			}
			if (extras_.containsKey(IMAGE_FILE_EXTRA)) {
				imageFile = extras_.getSerializable(
						IMAGE_FILE_EXTRA) as File?
			}
			if (extras_.containsKey(IS_WITH_COMMENT_EXTRA)) {
				isWithComment = extras_.getSerializable(
						IS_WITH_COMMENT_EXTRA) as Boolean?
			}
			if (extras_.containsKey(IS_PRIVATE_CHAT_EXTRA)) {
				isPrivateChat = extras_.getSerializable(
						IS_PRIVATE_CHAT_EXTRA) as Boolean?
			}
			if (extras_.containsKey(IS_FROM_MESSAGES_EXTRA)) {
				isFromMessages = extras_.getSerializable(
						IS_FROM_MESSAGES_EXTRA) as Boolean?
			}
			if (extras_.containsKey(PLANT_EXTRA)) {
				plant = extras_.getParcelable(PLANT_EXTRA)
			}
		}
	}

	// Injects extras again whenever the intent is replaced, so the fields follow the latest
	// intent.
	override fun setIntent(newIntent: Intent) {
		super.setIntent(newIntent)
		injectExtras_()
	}

	// Writes every field even when it is null, so restoreSavedInstanceState_ gets back the same
	// null or non-null state.
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable(SNAPP_EXTRA, snapp)
		outState.putString(SNAPP_ID_EXTRA, snappId)
		outState.putString(SNAPP_TYPE_EXTRA, snappType)
		outState.putSerializable(IMAGE_FILE_EXTRA, imageFile)
		outState.putSerializable(IS_WITH_COMMENT_EXTRA, isWithComment)
		outState.putSerializable(IS_PRIVATE_CHAT_EXTRA, isPrivateChat)
		outState.putSerializable(IS_FROM_MESSAGES_EXTRA, isFromMessages)
		outState.putParcelable(PLANT_EXTRA, plant)
	}

	// Runs after injectExtras_ in init_, so on recreation saved values replace intent values.
	// Unlike injection it assigns every field, and a key missing from the bundle sets that field
	// to null.
	private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
		if (savedInstanceState == null) {
			return
		}
		snapp = savedInstanceState.getParcelable(SNAPP_EXTRA)
		snappId = savedInstanceState.getString(SNAPP_ID_EXTRA)
		snappType = savedInstanceState.getString(SNAPP_TYPE_EXTRA)
		imageFile = savedInstanceState.getSerializable(IMAGE_FILE_EXTRA) as File?
		isWithComment = savedInstanceState.getSerializable(IS_WITH_COMMENT_EXTRA) as Boolean?
		isPrivateChat = savedInstanceState.getSerializable(IS_PRIVATE_CHAT_EXTRA) as Boolean?
		isFromMessages = savedInstanceState.getSerializable(IS_FROM_MESSAGES_EXTRA) as Boolean?
		plant = savedInstanceState.getParcelable(PLANT_EXTRA)
	}

	// Fluent builder whose setters each store one extra under the key that injectExtras_ reads
	// back. The constructor used decides how startForResult launches the screen.
	class IntentBuilder_ : ActivityIntentBuilder<IntentBuilder_> {

		private var fragmentSupport_: android.support.v4.app.Fragment? = null
		private var fragment_: Fragment? = null

		constructor(context: Context): super(context, ChatActivity_::class.java) {
		}

		constructor(fragment: Fragment): super(fragment.activity, ChatActivity_::class.java) {
			fragment_ = fragment
		}

		constructor(fragment: android.support.v4.app.Fragment): super(fragment.activity, ChatActivity_::class.java) {
			fragmentSupport_ = fragment
		}

		/**
		 * Tries a support fragment first, then a framework fragment, then an Activity context. Any
		 * other context falls back to startActivity without the request code, so no result comes
		 * back.
		 */
		override fun startForResult(requestCode: Int): PostActivityStarter {
			if (fragmentSupport_ != null) {
				fragmentSupport_!!.startActivityForResult(intent, requestCode)
			} else if (fragment_ != null) {
				fragment_!!.startActivityForResult(intent, requestCode, lastOptions)
			} else if (context is Activity) {
				ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, lastOptions)
			} else {
				context.startActivity(intent, lastOptions)
			}
			return PostActivityStarter(context)
		}

		fun snapp(snapp: Snapp?): IntentBuilder_ {
			return super.extra(SNAPP_EXTRA, snapp)
		}

		fun snappId(snappId: String?): IntentBuilder_ {
			return super.extra(SNAPP_ID_EXTRA, snappId)
		}

		fun snappType(snappType: String?): IntentBuilder_ {
			return super.extra(SNAPP_TYPE_EXTRA, snappType)
		}

		fun imageFile(imageFile: File?): IntentBuilder_ {
			return super.extra(IMAGE_FILE_EXTRA, imageFile)
		}

		fun isWithComment(isWithComment: Boolean?): IntentBuilder_ {
			return super.extra(IS_WITH_COMMENT_EXTRA, isWithComment)
		}

		fun isPrivateChat(isPrivateChat: Boolean?): IntentBuilder_ {
			return super.extra(IS_PRIVATE_CHAT_EXTRA, isPrivateChat)
		}

		fun isFromMessages(isFromMessages: Boolean?): IntentBuilder_ {
			return super.extra(IS_FROM_MESSAGES_EXTRA, isFromMessages)
		}

		fun plant(plant: Plant?): IntentBuilder_ {
			// The cast selects the Parcelable overload of extra, which matches getParcelable in
			// injectExtras_.
			return super.extra(PLANT_EXTRA, plant as Parcelable?)
		}
	}

	// These strings are the keys for both the intent extras and the saved-state bundle, so
	// changing one value changes both.
	companion object {
		const val SNAPP_EXTRA = "snapp"
		const val SNAPP_ID_EXTRA = "snappId"
		const val SNAPP_TYPE_EXTRA = "snappType"
		const val IMAGE_FILE_EXTRA = "imageFile"
		const val IS_WITH_COMMENT_EXTRA = "isWithComment"
		const val IS_PRIVATE_CHAT_EXTRA = "isPrivateChat"
		const val IS_FROM_MESSAGES_EXTRA = "isFromMessages"
		const val PLANT_EXTRA = "plant"

		/**
		 * Entry points that create the launch builder from a Context or from either Fragment type.
		 */
		@JvmStatic
		fun intent(context: Context): IntentBuilder_ {
			return IntentBuilder_(context)
		}

		@JvmStatic
		fun intent(fragment: Fragment): IntentBuilder_ {
			return IntentBuilder_(fragment)
		}

		@JvmStatic
		fun intent(fragment: android.support.v4.app.Fragment): IntentBuilder_ {
			return IntentBuilder_(fragment)
		}
	}

}
