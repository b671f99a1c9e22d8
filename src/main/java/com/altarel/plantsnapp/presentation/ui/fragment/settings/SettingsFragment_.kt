/*
 * Extends SettingsFragment to bind its lifecycle to views and arguments. onCreate installs this
 * fragment's own notifier while init_ runs, so init_ registers the fragment as a view listener,
 * reads the fragment arguments and then reads any restored state. onCreateView falls back to
 * inflating fragment_settings and keeps the root in contentView. onViewCreated fires the notifier,
 * which calls onViewChanged to attach click handlers and then afterViews. The builder stores two
 * nullable Booleans in the arguments under the same keys that onSaveInstanceState writes.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.altarel.plantsnapp.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

public class SettingsFragment_ : SettingsFragment(), HasViews, OnViewChangedListener {

  private val onViewChangedNotifier: OnViewChangedNotifier = OnViewChangedNotifier()

  private var contentView: View? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Listeners registered during init_ go to this fragment's own notifier
    val previousNotifier: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
    // init_ runs before super.onCreate, so isSocialUser and hasPremium are already set when the
    // parent's onCreate runs.
    init_(savedInstanceState)
    super.onCreate(savedInstanceState)
    // Putting the previous notifier back means listeners registered later do not end up on this
    // fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier)
  }

  /**
   * This returns null before onCreateView sets contentView and after onDestroyView clears it.
   */
  public override fun <T: View> internalFindViewById(id: Int): T? =
      contentView?.findViewById(id) as T?

  public override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    contentView = super.onCreateView(inflater, container, savedInstanceState)
    if (contentView == null) {
      // This runs only when the parent supplied no view, and then a null inflater throws here.
      contentView = inflater!!.inflate(R.layout.fragment_settings, container, false)
    }
    return contentView
  }

  public override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its views, so dropping the root stops lookups from reaching a
    // destroyed hierarchy.
    contentView = null
  }

  private fun init_(savedInstanceState: Bundle?) {
    OnViewChangedNotifier.registerOnViewChangedListener(this)
    injectFragmentArguments_()
    // Saved state is read after the arguments, so it wins: an argument hasPremium=false with a
    // saved true gives true.
    restoreSavedInstanceState_(savedInstanceState)
  }

  override public fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onViewChangedNotifier.notifyViewChanged(this)
  }

  /**
   * A missing view is skipped without error, and afterViews runs only after every listener that
   * can be attached is in place.
   */
  public override fun onViewChanged(hasViews: HasViews) {
    val backImageView = hasViews.internalFindViewById<View>(R.id.backImageView)
    val profileViewGroup = hasViews.internalFindViewById<View>(R.id.profileViewGroup)
    val premiumViewGroup = hasViews.internalFindViewById<View>(R.id.premiumViewGroup)
    val retailersViewGroup = hasViews.internalFindViewById<View>(R.id.retailersViewGroup)
    val resetPassViewGroup = hasViews.internalFindViewById<View>(R.id.resetPassViewGroup)
    val legalViewGroup = hasViews.internalFindViewById<View>(R.id.legalViewGroup)
    val barcodeViewGroup = hasViews.internalFindViewById<View>(R.id.barcodeViewGroup)
    val signOutButton = hasViews.internalFindViewById<View>(R.id.signOutButton)
    if (backImageView != null) {
      backImageView.setOnClickListener {
        backImageViewClick()
      }
    }
    if (profileViewGroup != null) {
      profileViewGroup.setOnClickListener {
        profileViewGroupClick()
      }
    }
    if (premiumViewGroup != null) {
      premiumViewGroup.setOnClickListener {
        premiumViewGroupClick()
      }
    }
    if (retailersViewGroup != null) {
      retailersViewGroup.setOnClickListener {
        retailersViewGroupClick()
      }
    }
    if (resetPassViewGroup != null) {
      resetPassViewGroup.setOnClickListener {
        resetPassViewGroupClick()
      }
    }
    if (legalViewGroup != null) {
      legalViewGroup.setOnClickListener {
        legalViewGroupClick()
      }
    }
    if (barcodeViewGroup != null) {
      barcodeViewGroup.setOnClickListener {
        barcodeViewGroupClick()
      }
    }
    if (signOutButton != null) {
      signOutButton.setOnClickListener {
        signOutButtonClick()
      }
    }
    afterViews()
  }

  private fun injectFragmentArguments_() {
    val args_ = getArguments()
    if (args_ != null) {
      if (args_.containsKey(IS_SOCIAL_USER_ARG)) {
        // A key that is present but holds null still sets the field to null.
        isSocialUser = args_.getSerializable(IS_SOCIAL_USER_ARG) as Boolean?
      }
      if (args_.containsKey(HAS_PREMIUM_ARG)) {
        hasPremium = args_.getSerializable(HAS_PREMIUM_ARG) as Boolean?
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Null values are written too, so a later restore sets the fields back to null.
    outState.putSerializable(IS_SOCIAL_USER_ARG, isSocialUser)
    outState.putSerializable(HAS_PREMIUM_ARG, hasPremium)
  }

  private fun restoreSavedInstanceState_(savedInstanceState: Bundle?) {
    // On first creation there is no saved state, so only the arguments apply.
    val args_ = savedInstanceState ?: return
    // Unlike argument injection, this does no containsKey check, so a missing key also yields
    // null.
    isSocialUser = args_.getSerializable(IS_SOCIAL_USER_ARG) as Boolean?
    hasPremium = args_.getSerializable(HAS_PREMIUM_ARG) as Boolean?
  }

  companion object {

    public const val IS_SOCIAL_USER_ARG = "isSocialUser"

    public const val HAS_PREMIUM_ARG = "hasPremium"

    @JvmStatic
    fun builder(): FragmentBuilder_ = FragmentBuilder_()
  }

  /**
   * For example, builder().hasPremium(true).build() returns a SettingsFragment_ whose onCreate
   * sets hasPremium to true.
   */
  public class FragmentBuilder_ : FragmentBuilder<FragmentBuilder_, SettingsFragment>() {

    override fun build(): SettingsFragment {
      val fragment_ = SettingsFragment_()
      fragment_.setArguments(args)
      return fragment_
    }

    fun isSocialUser(isSocialUser: Boolean?): FragmentBuilder_ {
      args.putSerializable(IS_SOCIAL_USER_ARG, isSocialUser)
      return this
    }

    fun hasPremium(hasPremium: Boolean?): FragmentBuilder_ {
      args.putSerializable(HAS_PREMIUM_ARG, hasPremium)
      return this
    }
  }
}
