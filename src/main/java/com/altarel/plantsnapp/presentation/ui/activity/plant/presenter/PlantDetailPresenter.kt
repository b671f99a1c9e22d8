/*
 * Runs the plant detail screen: it shows the plant, its status on the user's lists, its photos,
 * suggested products and similar plants, and it saves the plant to a list. The init block starts a
 * chain: updatePlant fetches the plant by plantId, then getPlantStatus loads the user plant, then
 * getPlantPhoto loads photos. Along the way it starts the similar-plants and product pagination,
 * which call back into getSimilarPlants and getSuggestedProducts. The fields plant, userPlant,
 * snapp, retailer and otherRetailer are shared by all flows. Each save, the barcode flow and bus
 * events can change them. Most subscriptions go to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant.presenter

import android.content.Context
import android.graphics.Bitmap
import com.arellomobile.mvp.InjectViewState
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.plant.IPlantDetailView
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TrialScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddPlantNotificationScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.SelectRetailerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.MyPlantsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.altarel.plantsnapp.presentation.util.bus.ChatSubmmitionClosed
import com.altarel.plantsnapp.presentation.util.bus.FinishBarcodeActivity
import com.altarel.plantsnapp.presentation.util.bus.RootTabScreenChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Named

/**
 * plantId drives every fetch. plant, barcode and snapp are whatever was injected, and each may be
 * null. plant is replaced by the fetched plant once updatePlant succeeds.
 */
@InjectViewState
class PlantDetailPresenter @Inject constructor(private val feedInteractor: IFeedInteractor,
                                             private val plantInteractor: IPlantsInteractor,
                                             private val profileInteractor: IProfileInteractor,
                                             private val preferenceManager: IPreferenceManager,
                                             private val analyticsManager: IAnalyticsManager,
                                             private val fileCreator: IFileCreator,
                                             private val router: Router,
                                             private val context: Context,
                                             @Named("PLANT_DETAIL_ID") var plantId: String,
                                             @Named("PLANT_DETAIL") var plant: Plant?,
                                             @Named("BARCODE_DETAIL") var barcode: Barcode?,
                                             @Named("PLANT_DETAIL_SNAPP") var snapp: Snapp?) : RxBasePresenter<IPlantDetailView>(), IPaginablePresenter {

    /**
     * Null means the plant is on neither list. getPlantStatus and the save calls set it, and a
     * matching UserPlantDeleted event clears it.
     */
    var userPlant: UserPlant? = null
    /**
     * Sent to analytics and savePlant calls. In this class it is assigned only for promo barcodes,
     * in checkRecommendedRetailer.
     */
    var retailer: RetailersGroup? = null
    var otherRetailer: String? = null
    var isAdditionActionsVisible = false
    /**
     * The pagination helpers hold function references, so starting pagination on the view calls
     * back into getSuggestedProducts or getSimilarPlants here.
     */
    var productsPaginationInfo: PaginationInfo = PaginationInfo(::getSuggestedProducts, ::handleError)
    var similarPlantPaginationInfo: PaginationInfo = PaginationInfo(::getSimilarPlants, ::handleError)


    /**
     * Subscribes to the bus before any request starts. It shows the injected plant at once, before
     * the fetched one arrives. getPlantStatus runs here only when a plant was injected, and
     * updatePlant calls it again after its fetch.
     */
    init {
        subscribeToRxBus()
        plant?.let {
            viewState.onPlantLoad(it)
        }
        updatePlant()
        if(preferenceManager.isSignedIn) {
            plant?.let {
                getPlantStatus()
            }
        } else {
            viewState.tuneNotLoggedUI()
        }

        // A scanned barcode starts the retailer decision as soon as the screen is created.
        barcode?.let {
            checkRecommendedRetailer(it)
        }
    }

    val isSignedIn get() = preferenceManager.isSignedIn

    /**
     * Toggling flips the action menu, so this closes it only if it is currently open. The
     * "carecal" status matches the ADD_TO_MY_PLANTS dialog. plant!! throws on success if no plant
     * is loaded.
     */
    fun addToMyPlant() {
        toggleAdditionActionsVisibility()
        start(plantInteractor.savePlant("carecal", plant, null, null, null, snapp))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress())
                .subscribe({
                    router.navigateTo(AddPlantNotificationScreen(plant!!, AddPlantNotificationDialogFragment.Companion.Type.ADD_TO_MY_PLANTS))
                    userPlant = it
                    userPlant?.let {
                        viewState.onPlantStatusLoad(it)
                    }
                }, (::handleError))
    }

    /**
     * Same flow as addToMyPlant with the "wishlist" status, and the dialog reports a wish-list
     * addition.
     */
    fun addToWishList() {
        toggleAdditionActionsVisibility()
        start(plantInteractor.savePlant("wishlist", plant, null, null, null, snapp))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress())
                .subscribe({
                    router.navigateTo(AddPlantNotificationScreen(plant!!, AddPlantNotificationDialogFragment.Companion.Type.ADD_TO_WISH_LIST))
                    userPlant = it
                    userPlant?.let {
                        viewState.onPlantStatusLoad(it)
                    }
                }, (::handleError))
    }

    /**
     * Only opens the removal confirmation dialog and passes it the userPlant. Any other status, or
     * no userPlant, does nothing.
     */
    fun clearPlantStatus() {
        when(userPlant?.status) {
            "carecal" -> {
                router.navigateTo(AddPlantNotificationScreen(plant!!, AddPlantNotificationDialogFragment.Companion.Type.REMOVE_FROM_MY_PLANT, userPlant))
            }
            "wishlist" -> {
                router.navigateTo(AddPlantNotificationScreen(plant!!, AddPlantNotificationDialogFragment.Companion.Type.REMOVE_FROM_WISH_LIST, userPlant))
            }
        }
    }

    /**
     * Used when signed out. The IDs are stored in preferences instead of being sent to the server.
     */
    fun savePlant() {
        RxBus.sendEvent(FinishBarcodeActivity())
        val userPlantBeforeSave = UserPlant.UserPlantForSave(
                plantId,
                barcode?.objectId,
                retailer?.objectId,
                otherRetailer
        )
        preferenceManager.savedScannedPlant = userPlantBeforeSave
        // The listener is registered before the dialog opens so its result is caught. It removes
        // itself, then leaves the screen.
        router.setResultListener(AddPlantNotificationDialogFragment.RESULT_CODE) {
            router.removeResultListener(AddPlantNotificationDialogFragment.RESULT_CODE)
            router.exit()
        }
        router.navigateTo(AddPlantNotificationScreen(plant!!, AddPlantNotificationDialogFragment.Companion.Type.ADD_TO_MY_PLANTS_NOT_LOGGED))
    }

    /**
     * Analytics events are sent even when signed out, but the save happens only for signed-in
     * users.
     */
    fun addToMyFromBarcode() {
        analyticsManager.sendScanEvent(barcode, plant, retailer)
        analyticsManager.sendBarcodeScanEvent(barcode)
        if(preferenceManager.isSignedIn) {
            start(plantInteractor.savePlant("carecal", plant, barcode, retailer, otherRetailer, snapp))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(applyProgress())
                    .doOnSuccess {
                        RxBus.sendEvent(FinishBarcodeActivity())
                        userPlant = it
                        userPlant?.let {
                            viewState.onPlantStatusLoad(it)
                        }
                        RxBus.sendEvent(RootTabScreenChanged(PlantsContainerScreen(MyPlantsScreen())))
                    }
                    .flatMap {
                        profileInteractor.isNeedShowTrial()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it) {
                            router.navigateTo(TrialScreen(retailer?.objectId))
                        }
                    }, (::handleError))
        }
    }

    fun checkRecommendedRetailer(barcode: Barcode) {
        // A promo barcode skips retailer selection and uses the first retailer group, or none if
        // the list is empty. Otherwise a count of 0 saves at once, while counts of 1, 2 or more
        // all open SelectRetailerScreen.
        if (barcode.isPromoCode == true) {
            retailer = barcode.retailersGroupsResult.firstOrNull()
            addToMyFromBarcode()
        } else {
            if (barcode.retailersGroupCount == 0) {
                addToMyFromBarcode()
            } else if (barcode.retailersGroupCount == 1) {
                router.navigateTo(SelectRetailerScreen(barcode))
            } else {
                router.navigateTo(SelectRetailerScreen(barcode))
            }
        }
    }

    /**
     * If a snapp already exists, the chat opens on the first one, using its comment status, or
     * false when that is null. An empty or null result goes to the default-photo path instead.
     */
    fun checkIfSnapExists() {
        start(plantInteractor.checkIfSnapExists(plantId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it != null && it.isNotEmpty()) {
                        router.navigateTo(ChatScreen(it.firstOrNull(),
                                it.first().objectId,
                                null,
                                null,
                                null,
                                it.firstOrNull()?.userCommentStatus ?: false,
                                plant = plant))
                    } else {
                        sendDefaultPhotoForSnapp()
                    }
                }, (::handleError))
                .also { addDisposable(it) }
    }

    /**
     * Glide decodes the bundled drawable at 600x600 and writes it to a file. That file is created
     * even when the plant's own image replaces it.
     */
    private fun sendDefaultPhotoForSnapp() {
        GlideApp.with(context)
                .asBitmap()
                .load(R.drawable.ic_default_snapp_photo)
                .into(object : SimpleTarget<Bitmap>(600, 600) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // the plant's own image is preferred over the bundled default one
                        var ratingPhoto: File? = fileCreator.createFileFromBitmap(resource, "default_photo")
                        if(plant?.plantPhoto?.plantImage != null) {
                            ratingPhoto = plant?.plantPhoto?.plantImage?.file
                        }
                        router.navigateTo(ChatScreen(null,
                                null,
                                "Plant",
                                ratingPhoto,
                                true,
                                true,
                                plant = plant))
                    }
                })
    }

    /**
     * Either emits a user plant, completes empty (the third lambda, which treats it as no status),
     * or fails. Both non-error branches start product pagination and load photos.
     */
    private fun getPlantStatus() {
        start(plantInteractor.getUserPlantByPlantId(plantId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userPlant = it
                    // A snapp on the user plant replaces the injected one, but a null snapp keeps
                    // it.
                    it?.snapp?.let {
                        this.snapp = it
                    }
                    viewState.onPlantStatusLoad(it)
                    viewState.startProductPagination()
                    getPlantPhoto()
                }, (::handleError),
                        {
                            userPlant = null
                            viewState.onPlantStatusLoad(userPlant)
                            viewState.startProductPagination()
                            getPlantPhoto()
                        }
                )
                .also { addDisposable(it) }
    }

    /**
     * The list is copied into a mutable list so the snapp image can be inserted at index 0. Any
     * exception while building it is swallowed.
     */
    private fun getPlantPhoto() {
        start(plantInteractor.getPlantPhotos(plantId))
                .map { it.toMutableList() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(!it.isEmpty()) {
                        // The first server photo becomes the plant's photo. updatePlant carries
                        // that photo over when it replaces the plant.
                        plant?.plantPhoto = it[0]
                    }
                    if(snapp != null) {
                        try {
                            val plantPhoto = PlantPhoto()
                            plantPhoto.thumbImage = snapp!!.thumbImage
                            plantPhoto.plantImage = snapp!!.snappImage
                            it.add(0, plantPhoto)
                        } catch (e: Exception) {
                        }
                    }
                    // Truncation happens after the insert. With a snapp, one fewer server photo
                    // fits under MAX_IMAGE_COUNT_IN_DETAIL_SCREEN.
                    viewState.onPlantPhotoLoad(it.take(AppConstants.MAX_IMAGE_COUNT_IN_DETAIL_SCREEN).toMutableList())
                }, (::handleError))
                .also { addDisposable(it) }
    }

    fun toggleAdditionActionsVisibility() {
        isAdditionActionsVisible = !isAdditionActionsVisible
        viewState.changeAdditionFabVisibility(isAdditionActionsVisible)
    }

    fun sendProductImpressionEvent(product: Product?) {
        product?.let {
            analyticsManager.sendProductImpressionEvent(it)
        }
    }

    /**
     * The photo is read before plant is replaced, because the fetched object would otherwise lose
     * it. It then starts similar pagination and reloads the status.
     */
    private fun updatePlant() {
        start(plantInteractor.getPlantById(plantId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    analyticsManager.trackPlantDetailImpression(it)
                    val photo = plant?.plantPhoto
                    plant = it
                    plant?.plantPhoto = photo
                    viewState.onPlantLoad(it)
                    viewState.startSimilarPagination()
                    getPlantStatus()
                }, (::handleError))
                .also { addDisposable(it) }
    }

    /**
     * The page is ignored. One request returns everything, so the page is nulled and
     * allPortionsLoaded is set to stop further loads. plant!! relies on a plant being set, which
     * holds when pagination is started from getPlantStatus after updatePlant or after an injected
     * plant.
     */
    private fun getSuggestedProducts(page: Int?) {
        if(!preferenceManager.isSignedIn) return
        feedInteractor.getSuggestedProducts(plant!!, userPlant)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    productsPaginationInfo.page = null
                    productsPaginationInfo.allPortionsLoaded = true
                }
                .compose(applyPaginationProgress(productsPaginationInfo))
                .subscribe({
                    viewState.onProductsLoad(it)
                }, (::handleError))
                .also { addDisposable(it) }
    }

    /**
     * The genus lookup falls back to a default when the plant or genus is missing. The result is
     * copied into a mutable list so the current plant can be removed from it by equality.
     */
    private fun getSimilarPlants(page: Int?) {
        if(!preferenceManager.isSignedIn) return
        feedInteractor.getSimilarPlantsByGenusId(plant?.genus?.objectId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    similarPlantPaginationInfo.page = null
                    similarPlantPaginationInfo.allPortionsLoaded = true
                }
                .map { it.toMutableList() }
                .compose(applyPaginationProgress(similarPlantPaginationInfo))
                .subscribe({
                    it.remove(plant)
                    viewState.onSimilarPlantsLoad(it)
                }, (::handleError))
                .also { addDisposable(it) }
    }

    /**
     * A deletion of this screen's user plant resets the shown status. Deletions of other user
     * plants are ignored. A closed chat submission finishes this screen.
     */
    private fun subscribeToRxBus() {
        RxBus.events.subscribe({
            if(it is UserPlantDeleted) {
                if(userPlant?.objectId == it.userPlant.objectId) {
                    userPlant = null
                    viewState.onPlantStatusLoad(userPlant)
                }
            } else if(it is ChatSubmmitionClosed) {
                viewState.finishCurrentInstance()
            }
        }).also { addDisposable(it) }
    }
}
