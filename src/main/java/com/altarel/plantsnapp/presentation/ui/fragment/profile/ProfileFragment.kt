/*
 * Edit-profile screen: fills a form either from a presenter-held cached profile when views are
 * ready or from a loaded user, and passes every edit to the profile presenter. Each text change
 * sends the whole form and the loaded flag to checkCachedData, and fieldsChanged shows or hides
 * the save button, but only after the form has been filled. Changing the avatar requests
 * permissions, opens a selector screen, and lets the media presenter capture or pick a photo. The
 * profile presenter then uploads it, and onAvatarUpdated broadcasts the new file. Region and zip
 * code fields get autocomplete lists from the presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.profile.ProfileModule
import com.altarel.plantsnapp.presentation.presenter.media.IMediaView
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter.ProfilePresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AvatarSelectorScreen
import com.altarel.plantsnapp.presentation.util.bus.ProfileAvatarUpdated
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedAvatar
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import kotlinx.android.synthetic.main.fragment_profile.*

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_profile)
open class ProfileFragment : BaseComponentFragment<IRootViewNavigator>(), IProfileView, IMediaView {

    companion object {
        const val SCREEN_NAME = "ProfileFragmentScreen"
    }

    private val profileSubComponent = AppInjector.fragmentComponent.plus(ProfileModule())
    @InjectPresenter internal lateinit var mediaPresenter: MediaPresenter
    @InjectPresenter internal lateinit var profilePresenter: ProfilePresenter
    /**
     * Stays false until onUserLoaded or onCachedUserLoaded finishes; it is passed to
     * checkCachedData and gates validateSaveButton.
     */
    private var isProfileLoaded: Boolean = false

    /**
     * Lazy because the activity is not available when fields are initialized; it is first read on
     * the avatar click, and `!!` throws if the fragment is detached then.
     */
    private val rxPermission by lazy {
        RxPermissions(activity!!)
    }

    @ProvidePresenter protected fun provideProfilePresenter() =
        profileSubComponent.provideProfilePresenter()

    @ProvidePresenter protected fun provideMediaPresenter() =
        profileSubComponent.provideMediaPresenter()

    @AfterViews protected fun afterViews() {
        // Regions are requested before any fill, so the region autocomplete is set up
        // independently of where the profile data comes from.
        profilePresenter.loadRegions()
        // When the presenter already holds a cached profile, the form is filled from it right away
        // instead of waiting for onUserLoaded.
        if (profilePresenter.cachedProfile != null) {
            onCachedUserLoaded(profilePresenter.cachedProfile!!)
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Edit Profile")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.currentFocus.hideKeyboard()
    }

    @Click(R.id.backImageView) protected fun backImageViewClick() {
        getFragmentParentRouter()?.exit()
    }

    @Click(R.id.editTextView) protected fun editTextViewClick() {
        // All six values are read live from the edit texts through the getters at the bottom of
        // the class.
        profilePresenter.editProfile(name, email, username, city, region, zipCode)
    }

    @Click(R.id.editImageViewGroup) protected fun editImageViewGroupClick() {
        // RxPermissions emits a single boolean for this request, true only when all three
        // permissions are granted.
        rxPermission
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    getFragmentParentRouter()?.navigateTo(AvatarSelectorScreen())
                } else {
                    profilePresenter.showAlertDialog(getString(R.string.permission_denied))
                }
            }
    }

    @AfterTextChange(R.id.nameEditText) protected fun nameEditTextAfterTextChange() {
        // Clears the name error on any edit; validation errors are only set again through
        // onValidateName.
        validateCachedData()
        onValidateName(true, null)
    }

    @AfterTextChange(R.id.emailEditText) protected fun emailEditTextAfterTextChange() {
        validateCachedData()
        onValidateEmail(true, null)
    }

    @AfterTextChange(R.id.userNameEditText) protected fun userNameEditTextAfterTextChange() {
        validateCachedData()
    }

    @AfterTextChange(R.id.cityEditText) protected fun cityEditTextAfterTextChange() {
        validateCachedData()
    }

    @AfterTextChange(R.id.regionEditText) protected fun regionEditTextAfterTextChange() {
        validateCachedData()
        onValidateRegion(true, null)
    }

    @AfterTextChange(R.id.zipCodeEditText) protected fun zipCodeEditTextAfterTextChange() {
        validateCachedData()
        // Every keystroke in the zip field asks the presenter for matches, whose results replace
        // the dropdown adapter in onZipCodesLoaded.
        profilePresenter.findZipCodes(zipCode)
    }

    override fun onUserLoaded(user: User?) {
        // A non-empty email marks the user as non-social and reveals the email field; otherwise
        // the email layout's visibility is left untouched.
        if (!TextUtils.isEmpty(user?.email)) {
            profilePresenter.isSocialUser = false
            emailInputTextLayout.visibility = View.VISIBLE
            emailEditText.setText(user?.email)
        }
        avatarImageView.loadRoundedAvatar(
            url = user?.profileImage?.url
        )
        // Without a last name only the first name is formatted, e.g. firstName "Ann" and lastName
        // null use user_part_name with "Ann"; a null firstName becomes "".
        if (TextUtils.isEmpty(user?.lastName)) {
            nameEditText.setText(
                String.format(
                    getString(R.string.user_part_name),
                    user?.firstName ?: ""
                )
            )
        } else {
            nameEditText.setText(
                String.format(
                    getString(R.string.user_full_name),
                    user?.firstName ?: "", user?.lastName ?: ""
                )
            )
        }

        userNameEditText.setText(user?.publicName)
        cityEditText.setText(user?.city)
        regionEditText.setText(user?.region?.regionName)
        zipCodeEditText.setText(user?.zipсode)
        // Set after all setText calls, so the text-change callbacks triggered while filling pass
        // false to checkCachedData and cannot reveal the save button.
        isProfileLoaded = true
    }

    fun onCachedUserLoaded(user: ProfilePresenter.CachedProfile) {
        if (!TextUtils.isEmpty(user.email)) {
            profilePresenter.isSocialUser = false
            emailInputTextLayout.visibility = View.VISIBLE
            emailEditText.setText(user.email)
        }
        avatarImageView.loadRoundedAvatar(
            url = user.imageUrl
        )
        // The cached profile keeps the name as one string, so it always goes through the
        // single-name format.
        nameEditText.setText(String.format(getString(R.string.user_part_name), user.name))
        userNameEditText.setText(user.username)
        cityEditText.setText(user.city)
        regionEditText.setText(user.regionName)
        zipCodeEditText.setText(user.zipCode)
        isProfileLoaded = true
    }

    override fun onUserUpdated() {
        // After a successful update the save button is hidden again (false) until a further edit
        // reports changed data.
        validateSaveButton(isProfileLoaded, false)
        activity?.currentFocus.hideKeyboard()
    }

    override fun onPhotoTaken(imageFile: File) {
        profilePresenter.updateAvatar(imageFile)
    }

    override fun showScreenForResult(cropIntent: Intent, requestCode: Int) {
        startActivityForResult(cropIntent, requestCode)
    }

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        emailInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidateName(isValid: Boolean, errorMessage: String?) {
        nameInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidateRegion(isValid: Boolean, errorMessage: String?) {
        regionInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onAvatarUpdated(image: File) {
        // Broadcast before the local update so other RxBus subscribers learn of the new avatar
        // file; this view then shows the local file rather than a URL.
        RxBus.sendEvent(
            ProfileAvatarUpdated(
                image
            )
        )
        avatarImageView.loadRoundedAvatar(
            file = image
        )
    }

    override fun hideProgressDialog() {
        contentProgressBar.updateVisibility(false)
    }

    /**
     * The message argument is ignored; only the inline progress bar is shown.
     */
    override fun showProgressDialog(message: String?) {
        contentProgressBar.updateVisibility(true)
    }

    override fun onCameraSelected() {
        mediaPresenter.takePhoto(IMediaView.MEDIA_MODE.MODE_CAMERA)
    }

    override fun onGallerySelected() {
        mediaPresenter.takePhoto(
            IMediaView.MEDIA_MODE.MODE_GALLERY
        )
    }

    override fun fieldsChanged(validData: Boolean) {
        // Visibility follows validData, but only once the profile is loaded.
        validateSaveButton(isProfileLoaded, validData)
    }

    override fun onRegionsLoaded(regions: List<Region>) {
        val regionNames = mutableListOf<String>()
        for (region in regions) {
            // Null region names become "", keeping one entry per region in the same order as the
            // list received.
            regionNames.add(region.regionName ?: "")
        }
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, regionNames)
        regionEditText.setAdapter(adapter)
    }

    override fun onZipCodesLoaded(zipcodes: List<ZipCode>) {
        val zipCodes = mutableListOf<String>()
        for (zipcode in zipcodes) {
            // Same mapping as regions: one string per zip code, with null mapped to "".
            zipCodes.add(zipcode.zipCode ?: "")
        }
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, zipCodes)
        zipCodeEditText.setAdapter(adapter)
    }

    private val name: String
        get() = nameEditText.text.toString()

    private val email: String
        get() = emailEditText.text.toString()

    private val username: String
        get() = userNameEditText.text.toString()

    private val city: String
        get() = cityEditText.text.toString()

    private val region: String
        get() = regionEditText.text.toString()

    private val zipCode: String
        get() = zipCodeEditText.text.toString()

    // The save button is only toggled once the profile has been loaded
    private fun validateSaveButton(isProfileLoaded: Boolean, isShown: Boolean) {
        // Before loading, calls do nothing, so the button keeps whatever visibility it already
        // has.
        if (isProfileLoaded) {
            editTextView.updateVisibility(isShown)
        }
    }

    private fun validateCachedData() {
        // Every field listener routes through here, so the presenter always receives the full
        // current form together with the loaded flag, not just the field that changed.
        profilePresenter.checkCachedData(
            isProfileLoaded,
            name,
            email,
            username,
            city,
            region,
            zipCode
        )
    }

    private fun getFragmentParentRouter(): Router? {
        // Navigation goes through the parent fragment's router; if the parent does not implement
        // ILocalRouteScreen this returns null and back and avatar navigation do nothing.
        return (parentFragment as? ILocalRouteScreen)?.router
    }
}
