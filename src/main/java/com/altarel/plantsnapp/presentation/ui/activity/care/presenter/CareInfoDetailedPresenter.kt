/*
 * Drives the detailed care-info screen for the plant held in careInfo. On construction it shows a
 * plant photo and subscribes to the app event bus. When a ChatSubmmitionClosed event arrives, it
 * asks the view to finish. Suggested products are loaded through productsPaginationInfo in a
 * single request, after which all portions count as loaded. Chat navigation either reopens an
 * existing snap or starts a private chat with a photo. All Rx subscriptions go through
 * addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care.presenter

import android.content.Context
import android.graphics.Bitmap

import com.arellomobile.mvp.InjectViewState
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.care.ICareInfoDetailedView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.util.bus.ChatSubmmitionClosed
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class CareInfoDetailedPresenter @Inject constructor(
    private val feedInteractor: IFeedInteractor,
    private val plantInteractor: IPlantsInteractor,
    private val analyticsManager: IAnalyticsManager,
    private val context: Context,
    private val fileCreator: IFileCreator,
    val router: Router,
    @Named("CARE_INFO_DETAILED") var careInfo: CareInfo?
) : RxBasePresenter<ICareInfoDetailedView>(),
    IPaginablePresenter {

    /**
     * Pairs the product loader with the shared error handler. The helper calls
     * getSuggestedProducts with a page value, and the loader resets that page to null after
     * success.
     */
    var productsPaginationInfo = PaginationInfo(this::getSuggestedProducts, this::handleError)

    /**
     * Runs once per presenter instance, using careInfo as it was injected. Later changes to
     * careInfo do not reload the photo.
     */
    init {
        getPhotoToPlant()
        subscribeToRxBus()
    }

    // Opens the chat of an existing snap for the plant, otherwise starts a new one with a default photo
    fun checkIfSnapExists(plant: Plant) {
        addDisposable(
            start(plantInteractor.checkIfSnapExists(plant.objectId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty result counts as no snap. The first snap gives both the chat
                    // id and the snap, and a null comment status falls back to false.
                    if (it != null && it.isNotEmpty()) {
                        router.navigateTo(ChatScreen(
                            snappId = it.first().objectId,
                            snapp = it.firstOrNull(),
                            isWithComment = it.firstOrNull()?.userCommentStatus ?: false,
                            plant = careInfo?.userPlant?.plant))
                    } else {
                        sendDefaultPhotoForSnapp(plant)
                    }
                }, this::handleError)
        )
    }

    fun sendProductImpressionEvent(product: Product?) {
        product?.let { analyticsManager.sendProductImpressionEvent(it)}
    }

    /**
     * Glide decodes the bundled drawable to a bitmap, and that bitmap is always written to a file
     * named "default_photo". The plant's own photo file then replaces it when the plant has a
     * plantImage. Navigation happens only inside onResourceReady.
     */
    private fun sendDefaultPhotoForSnapp(plant: Plant) {
        GlideApp.with(context)
            .asBitmap()
            .load(R.drawable.ic_default_snapp_photo)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                    var file: File? = fileCreator.createFileFromBitmap(resource, "default_photo")
                    if (plant.plantPhoto?.plantImage != null) file = plant.plantPhoto?.plantImage?.file
                    router.navigateTo(ChatScreen(
                        snappType = "Plant",
                        imageFile = file,
                        isPrivateChat = true,
                        isWithComment = true,
                        plant = careInfo?.userPlant?.plant))
                }
            })
    }

    /**
     * A cached thumbnail URL wins, and the return skips the network request. Otherwise the photos
     * are fetched by the plant objectId and the first photo's URL is shown. An empty list, or a
     * missing objectId, leaves the view unchanged.
     */
    private fun getPhotoToPlant(){
        careInfo?.userPlant?.snappThrumbPhotoUrl?.let {
            viewState.onPlantPhotoLoad(it)
            return
        }
        careInfo?.userPlant?.plant?.objectId?.let {
            addDisposable(
                start(plantInteractor.getPlantPhotos(it))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {photos ->
                            if (photos.isNotEmpty()) {
                                viewState.onPlantPhotoLoad(photos[0].plantImage?.url)
                            }
                        },
                        this::handleError
                    )
            )
        }
    }

    /**
     * The page argument is not used, because the whole product list comes back in one response.
     * For example, the first call succeeds, page becomes null and allPortionsLoaded becomes true,
     * so pagination has nothing further to request.
     */
    private fun getSuggestedProducts(page: Int?) {
        addDisposable(
            feedInteractor.getSuggestedProducts(careInfo?.userPlant?.plant!!, careInfo?.userPlant)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    productsPaginationInfo.page = null
                    productsPaginationInfo.allPortionsLoaded = true
                }
                .compose(applyPaginationProgress(productsPaginationInfo))
            .subscribe(viewState::onProductsLoad, this::handleError))
    }

    /**
     * Events of any other type are ignored. The subscription is tracked with the other
     * disposables.
     */
    private fun subscribeToRxBus() {
        addDisposable(RxBus.events.subscribe {
            if (it is ChatSubmmitionClosed) {
                viewState.finishCurrentInstance()
            }
        })
    }
}
