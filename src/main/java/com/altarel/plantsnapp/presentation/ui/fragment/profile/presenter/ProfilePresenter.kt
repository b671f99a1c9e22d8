/*
 * Drives a user profile screen: it loads the profile when constructed, keeps a cached copy, and
 * checks edited form values against that copy. It validates and submits profile edits, uploads
 * avatars, and loads regions and zip code suggestions. The cache, the loaded region list and
 * isSocialUser are shared by these calls, and every result reaches the screen through viewState.
 * Regions should be loaded before editProfile and findZipCodes, because the region check and the
 * zip lookup both depend on that list. After a save, the profile is fetched again and a
 * ProfileInfoUpdated event is sent on RxBus.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.profile.IProfileView
import com.altarel.plantsnapp.presentation.util.bus.AvatarSelectedCamera
import com.altarel.plantsnapp.presentation.util.bus.AvatarSelectedGallery
import com.altarel.plantsnapp.presentation.util.bus.ProfileInfoUpdated
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.impl.EmailValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.MinLengthValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.RegionValidator
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import javax.inject.Inject

@InjectViewState
class ProfilePresenter @Inject constructor(
        validationMessages: ValidationMessages,
        private val profileInteractor: IProfileInteractor,
        private val accountInteractor: IAccountInteractor
) : RxBasePresenter<IProfileView>() {

    /**
     * Field labels that are inserted into the empty-field validation messages.
     */
    companion object {
        const val NAME = "Your Name"
        const val REGION = "Region"
    }

    /**
     * Stays null until the first profile fetch succeeds, and is then updated in place after each
     * load or save.
     */
    var cachedProfile: CachedProfile? = null
    var regions: MutableList<Region>? = null
    /**
     * Defaults to true, and while true editProfile skips email validation. The flag is also passed
     * to updateUser.
     */
    var isSocialUser = true

    /**
     * Name and region both use MinLengthValidator, with 2 and 3 as the second argument.
     * regionInvalidValidator also checks the region name against the loaded list.
     */
    private val nameValidator = MinLengthValidator(validationMessages.fieldEmpty(NAME), 2)
    private val emailValidator = EmailValidator(validationMessages.emailNotCorrect())
    private val regionValidator = MinLengthValidator(validationMessages.fieldEmpty(REGION), 3)
    private val regionInvalidValidator = RegionValidator(validationMessages.regionInvalid())

    /**
     * The bus subscription is made before the fetch, so avatar events are caught from construction
     * onward. The fetch starts before any view is attached, and Moxy's viewState holds the
     * resulting commands until then.
     */
    init {
        subscribeToRxBus()
        getUserProfile()
    }

    fun checkCachedData(isFirstTimeLoaded: Boolean, name: String, email: String, username: String,
                        city: String, regionName: String, zipCode: String) {
        // Comparisons use Kotlin's nullable String.equals, so a null cache or a null cached field
        // compared with any input string counts as a change. For example, a cached name "Ann Lee"
        // with input "Ann Lee" adds no change. When isFirstTimeLoaded is false, the result is
        // always false.
        if (isFirstTimeLoaded) {
            val fieldsChanged = (!cachedProfile?.name.equals(name))
                    .or(!cachedProfile?.email.equals(email))
                    .or(!cachedProfile?.username.equals(username))
                    .or(!cachedProfile?.city.equals(city))
                    .or(!cachedProfile?.regionName.equals(regionName))
                    .or(!cachedProfile?.zipCode.equals(zipCode))
            viewState.fieldsChanged(fieldsChanged)
        } else {
            viewState.fieldsChanged(false)
        }
    }

    fun loadRegions() {
        addDisposable(start(accountInteractor.getRegions())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Keeps only the first region for each regionName, so two entries named
                    // "North" become one. This deduplicated list is the one editProfile searches.
                    val distinctRegions = it.distinctBy { region -> region.regionName }.toMutableList()
                    regions = distinctRegions
                    viewState.onRegionsLoaded(distinctRegions)

                }, Consumer(this::handleError)))
    }

    fun editProfile(name: String, email: String, username: String,
                    city: String, regionName: String, zipCode: String) {
        // Social users skip email validation entirely.
        val isEmailValid = when {
            isSocialUser -> true
            else -> validateEmail(email)
        }
        val nameValid = validateName(name)
        // These two results are discarded; the calls only push region error messages to the view.
        // Submission is gated by the lookup below instead.
        validateRegion(regionName)
        validateRegionIsValid(regions, regionName)

        // This is null when regions have not loaded, and the save then goes ahead with a null
        // region. If regions are loaded but none matches, the list is empty and the save is
        // blocked.
        val region = this.regions?.filter {
            it.regionName == regionName
        }

        if (nameValid && isEmailValid && (region == null || region.isNotEmpty())) {

            // The update completes first, then the profile is fetched again. The event carries the
            // submitted name, and the cache is refreshed so later checkCachedData calls compare
            // against the saved values.
            addDisposable(start(profileInteractor.updateUser(name, email, username, city,
                    region?.first(), zipCode, isSocialUser))
                    .andThen(profileInteractor.getProfile())
                    .doOnSuccess { RxBus.sendEvent(ProfileInfoUpdated(name)) }
                    .compose(applyProgress())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        updateCachedUser(it.email, it.firstName, it.lastName, it.publicName,
                                it.city, it.region?.regionName, it.zipсode, it.profileImage?.url)
                        viewState.onUserUpdated()
                    }, Consumer(this::handleError)))
        }
    }

    /**
     * Called only from init.
     */
    private fun getUserProfile() {
        addDisposable(start(profileInteractor.getProfile())
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    updateCachedUser(it.email, it.firstName, it.lastName, it.publicName,
                            it.city, it.region?.regionName, it.zipсode, it.profileImage?.url)
                    viewState.onUserLoaded(it)
                }, Consumer(this::handleError)))
    }

    /**
     * Creates the cache on the first call and later mutates the same instance. The name is stored
     * as first and last name joined by one space.
     */
    private fun updateCachedUser(userEmail: String?, firstName: String?, lastName: String?,
                                 publicName: String?, userCity: String?, userRegion: String?,
                                 userZipCode: String?, userUrl: String?) {
        if (this.cachedProfile == null) {
            this.cachedProfile = CachedProfile(name = "$firstName $lastName", email = userEmail,
                    username = publicName, city = userCity, regionName = userRegion,
                    zipCode = userZipCode, imageUrl = userUrl)
        } else {
            this.cachedProfile?.apply {
                email = userEmail
                name = "$firstName $lastName"
                username = publicName
                city = userCity
                regionName = userRegion
                zipCode = userZipCode
                imageUrl = userUrl
            }
        }
    }

    /**
     * On success, the view receives the local file rather than a server URL, and
     * cachedProfile.imageUrl is left unchanged.
     */
    fun updateAvatar(imageFile: File) {
        addDisposable(start(profileInteractor.updateUserAvatar(imageFile))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action { viewState.onAvatarUpdated(imageFile) }, Consumer(this::handleError)))
    }

    /**
     * Does nothing until regions have loaded. The list only gates the request, and its contents
     * are not used.
     */
    fun findZipCodes(input: String) {
        regions?.let {
            addDisposable(start(accountInteractor.getZipCodeByInput(0, input))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { zipCodes -> viewState.onZipCodesLoaded(zipCodes) }, Consumer(this::handleError)))
        }
    }

    private fun validateName(name: String): Boolean {
        return nameValidator.validate(name) { viewState.onValidateName(false, it?.message) }
    }

    private fun validateEmail(email: String): Boolean {
        return emailValidator.validate(email) { viewState.onValidateEmail(false, it?.message) }
    }

    private fun validateRegion(region: String): Boolean {
        return regionValidator.validate(region) { viewState.onValidateRegion(false, it?.message) }
    }

    /**
     * Receives the loaded list as is, so it may be null.
     */
    private fun validateRegionIsValid(regions: List<Region>?, regionName: String): Boolean {
        return regionInvalidValidator.validateRegion(regions, regionName) { viewState.onValidateRegion(false, it?.message) }
    }

    /**
     * Any other event type is ignored, and no observeOn is applied to this chain.
     */
    private fun subscribeToRxBus() {
        addDisposable(RxBus.events.subscribe(Consumer {
            when (it) {
                is AvatarSelectedCamera -> viewState.onCameraSelected()
                is AvatarSelectedGallery -> viewState.onGallerySelected()
            }
        }))
    }

    /**
     * Fields are mutable vars so updateCachedUser can rewrite an existing instance.
     */
    inner class CachedProfile(
            var name: String? = null,
            var email: String? = null,
            var username: String? = null,
            var city: String? = null,
            var regionName: String? = null,
            var zipCode: String? = null,
            var imageUrl: String? = null
    )
}
