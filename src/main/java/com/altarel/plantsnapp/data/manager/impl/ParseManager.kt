/*
 * Turns Parse SDK background calls into RxJava Single, Maybe and Completable sources for the data
 * layer. Each public method builds a ParseQuery or ParseObject, starts the Parse call inside a
 * create or defer block, and passes the result on to mapper, subscriber or callback objects, many
 * of which get this manager itself. The network receiver is asked through isConnectedNow() on each
 * call; its answer picks the query source and decides whether results are pinned. The application
 * context feeds the fused location client, and locationCallback is the only mutable field. Many
 * chains start from getCurrentUser or currentUserPointer, so they need a signed-in user.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.content.Context
import com.altarel.plantsnapp.data.entity.AppParameters
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.RetailersGroupProducts
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.data.api.ApiConstants
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.Users
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.altarel.plantsnapp.data.parse.performPagination
import com.altarel.plantsnapp.data.parse.toPointer
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.facebook.AccessToken
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.parse.DeleteCallback
import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseFile
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.SaveCallback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * [IParseManager] on the Parse SDK. Reads go to the network while connected and to the local
 * datastore otherwise; the steps of each call are the helper classes beside this one.
 */
class ParseManager(internal val networkStateReceiver: INetworkStateReceiver,
                   internal val applicationContext: Context) : IParseManager {

    /**
     * The live location callback of the running location request, removed when it ends.
     */
    internal var locationCallback: LocationCallback? = null

    /**
     * Month indexes (1 to 12) to load cares for: the current month only, or the whole year.
     */
    internal fun getMonthIndexes(isOnlyForCurrentMonths: Boolean): List<Int> =
            if (isOnlyForCurrentMonths) listOf(Calendar.getInstance().get(Calendar.MONTH) + 1)
            else (1..12).toList()

    /**
     * Emits the found list; pins it for offline reads when asked and read from the network.
     */
    internal inner class FindSingleCallback<T : ParseObject>(private val emitter: SingleEmitter<List<T>>,
                                                             private val pin: Boolean = true) : FindCallback<T> {
        // Called once by Parse when findInBackground finishes; returning on a disposed emitter
        // drops late results instead of emitting into a finished subscriber.
        override fun done(list: MutableList<T>?, e: ParseException?) {
            if (emitter.isDisposed) return
            // A null list with no exception still fails, using an IllegalArgumentException, so
            // subscribers never receive a null list.
            if (e != null || list == null) {
                emitter.onError(e ?: IllegalArgumentException(""))
            } else {
                emitter.onSuccess(list)
                // Pinning starts after onSuccess and is not awaited. The connection check happens
                // when the callback runs, not when the query started, so a query started online
                // that finishes offline is not pinned.
                if (pin && networkStateReceiver.isConnectedNow()) ParseObject.pinAllInBackground(list)
            }
        }
    }

    /**
     * Emits a non-empty list, completes empty on an empty one.
     */
    internal inner class FindMaybeCallback<T : ParseObject>(private val emitter: MaybeEmitter<List<T>>) : FindCallback<T> {
        /**
         * Unlike FindSingleCallback it never pins, and an empty list counts as no result.
         */
        override fun done(list: MutableList<T>?, e: ParseException?) {
            if (emitter.isDisposed) return
            when {
                e != null || list == null -> emitter.onError(e ?: IllegalArgumentException(""))
                // onComplete with no value means a downstream flatMap is skipped, and a later
                // toSingle would fail.
                list.isEmpty() -> emitter.onComplete()
                else -> emitter.onSuccess(list)
            }
        }
    }

    /**
     * Internal rather than private, so other classes in this module can build it around their own
     * emitters. A null exception is the only success signal.
     */
    internal inner class SaveCompletableCallback(private val emitter: CompletableEmitter) : SaveCallback {
        override fun done(e: ParseException?) {
            if (emitter.isDisposed) return
            if (e != null) emitter.onError(e) else emitter.onComplete()
        }
    }

    /**
     * Same null rule as the find callbacks: a missing item with no exception still errors, so a
     * Single never succeeds without a value.
     */
    private inner class GetSingleCallback<T : ParseObject>(private val emitter: SingleEmitter<T>) : GetCallback<T> {
        override fun done(item: T?, e: ParseException?) {
            if (emitter.isDisposed) return
            if (e != null || item == null) emitter.onError(e ?: IllegalArgumentException("")) else emitter.onSuccess(item)
        }
    }

    /**
     * Turns a Parse delete into a Completable: it completes on a null exception and errors
     * otherwise.
     */
    private inner class DeleteCompletableCallback(private val emitter: CompletableEmitter) : DeleteCallback {
        override fun done(e: ParseException?) {
            if (emitter.isDisposed) return
            if (e != null) emitter.onError(e) else emitter.onComplete()
        }
    }

    /**
     * The query only starts when the Single is subscribed, and again on every resubscription.
     * Callers pass pin = false only for the user-plant queries, which instead hand a pin query to
     * isFromLocalDataStore.
     */
    private fun <T : ParseObject> find(query: ParseQuery<T>, pin: Boolean = true): Single<List<T>> =
            Single.create { query.findInBackground(FindSingleCallback(it, pin)) }

    /**
     * getFirstInBackground gives an item or an exception; either an exception or a null item ends
     * this Single in error, never in an empty result.
     */
    private fun <T : ParseObject> first(query: ParseQuery<T>): Single<T> =
            Single.create { query.getFirstInBackground(GetSingleCallback(it)) }

    /**
     * Saves at subscription time; callers wrap it in Completable.defer so the object from Users is
     * also built only when subscribed.
     */
    private fun save(obj: ParseObject): Completable = Completable.create { obj.saveInBackground(SaveCompletableCallback(it)) }

    /**
     * Builds a User pointer from the signed-in user's objectId without fetching it. It needs a
     * signed-in user, because ParseUser.getCurrentUser() returns null when nobody is logged in.
     */
    private fun currentUserPointer(): User = ParseObject.createWithoutData(User::class.java, ParseUser.getCurrentUser().objectId)

    /**
     * The device's location, or nothing after the location request's timeout.
     */
    private fun location(): Maybe<ParseGeoPoint> =
            LocationMapper(this, LocationServices.getFusedLocationProviderClient(applicationContext)).apply(true)

    /**
     * Attaches to each plant its first photo.
     */
    private fun withPhotos(plants: List<Plant>): Single<List<Plant>> =
            find(Queries.getPlantPhotosQueryByIds(plants.map { it.objectId })
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
                    .map(AddedImageToPlantMapper(plants))

    /**
     * Two round trips: first the plant query, then one photo query for all returned plants. The
     * connection is checked when plants() is called for the first query, and again for the photo
     * query when the plants arrive.
     */
    private fun plants(query: ParseQuery<Plant>): Single<List<Plant>> =
            find(query.isFromLocalDataStore(networkStateReceiver.isConnectedNow())).flatMap { withPhotos(it) }

    /**
     * defer builds the changed user object from Users only when subscribed, so nothing is modified
     * until the Completable runs.
     */
    override fun changeUserPassword(newPassword: String): Completable =
            Completable.defer { save(Users.updateUserPassword(newPassword)) }

    override fun logout(): Completable = Completable.create { emitter ->
        ParseUser.logOutInBackground { e -> if (e != null) emitter.onError(e) else emitter.onComplete() }
    }

    override fun resetPassword(recoveryEmail: String): Completable = Completable.create { emitter ->
        ParseUser.requestPasswordResetInBackground(recoveryEmail) { e ->
            if (e != null) emitter.onError(e) else emitter.onComplete()
        }
    }

    /**
     * All profile work happens inside UserProfileSubscriber, once per subscription.
     */
    override fun updateUserProfile(fullName: String, email: String, username: String, city: String,
                                   userRegion: Region?, userZipCode: String, isSocialUser: Boolean): Single<User> =
            Single.create(UserProfileSubscriber(fullName, email, username, city, userRegion, userZipCode, isSocialUser))

    override fun updateSubscriptionPlan(subscription: String): Completable =
            Completable.defer { save(Users.updateSubscriptionPlan(subscription)) }

    override fun updateUserDefaultRetailerGroup(retailer: RetailersGroup): Completable =
            Completable.defer { save(Users.updateUserRetailerGroup(retailer)) }

    override fun getZipCodeByInput(page: Int?, zip: String?): Single<List<ZipCode>> =
            find(Queries.getZipCodesQuery(zip).performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    /**
     * Counts the regions first, on the store chosen by the connection state. RegionsCountCallback
     * emits that count as an Int, and RegionsByLimitMapper turns it into the region list.
     */
    override fun getRegions(): Single<List<Region>> = Single.create<Int> {
        Queries.regionsSize.isFromLocalDataStore(networkStateReceiver.isConnectedNow()).countInBackground(RegionsCountCallback(it))
    }.flatMap(RegionsByLimitMapper(this))

    /**
     * ParseConfigSubscriber is passed as a single object rather than constructed, so one instance
     * serves every subscription.
     */
    override fun getParseConfig(): Single<ParseConfig> = Single.create(ParseConfigSubscriber)

    override fun getAppParams(): Single<AppParameters> = Single.create {
        // Fetches the one row with id AppConstants.APP_PARAMS_ID. If the row is missing,
        // GetSingleCallback errors rather than emitting nothing.
        Queries.appParams.isFromLocalDataStore(networkStateReceiver.isConnectedNow())
                .getInBackground(AppConstants.APP_PARAMS_ID, GetSingleCallback(it))
    }

    /**
     * When location() ends empty after its timeout, flatMap is skipped, so no retailer query runs
     * and the result completes empty.
     */
    override fun getNearRetailers(): Maybe<List<Retailer>> = location().flatMap(NearRetailersMapper(this))

    override fun getMyPlantById(plantId: String, currentUserId: String): Maybe<UserPlant> = Maybe.create {
        // Both pointers are filtered, so only this user's entry for this plant can match. The
        // include calls fetch the plant, snapp and retailersGroup objects in the same query.
        // UserPlantPinQuery goes to isFromLocalDataStore as its second argument.
        ParseQuery.getQuery(UserPlant::class.java)
                .whereEqualTo("plant", ParseObject.createWithoutData(Plant::class.java, plantId))
                .whereEqualTo("user", ParseObject.createWithoutData(User::class.java, currentUserId))
                .include("plant")
                .include("snapp")
                .include("retailersGroup")
                .isFromLocalDataStore(networkStateReceiver.isConnectedNow(), UserPlantPinQuery)
                .findInBackground(MyPlantByIdCallback(it))
    }

    override fun getPlantById(plantId: String): Single<Plant> = Single.create<Plant> {
        // include("genus") brings the genus object back with the plant. withPhotos runs on a
        // one-element list, and map { plant } then emits the same instance that was passed in.
        ParseQuery.getQuery(Plant::class.java)
                .include("genus")
                .isFromLocalDataStore(networkStateReceiver.isConnectedNow())
                .getInBackground(plantId, GetSingleCallback(it))
    }.flatMap { plant -> withPhotos(listOf(plant)).map { plant } }

    /**
     * whereEqualTo true keeps only rows whose isPartner is set to true, so rows without the field
     * are excluded.
     */
    override fun getPartners(): Single<List<RetailersGroup>> =
            find(Queries.retailerGroups.whereEqualTo("isPartner", true)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    /**
     * Goes through first(), so a product id with no row fails the Single instead of completing
     * empty.
     */
    override fun getProduct(productId: String): Single<Product> =
            first(Queries.getProduct(productId).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getSnappInfo(snappId: String?): Single<Snapp> =
            first(Queries.getSnappInfo(snappId).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getGeneralComments(page: Int?): Single<List<GeneralComments>> =
            Queries.generalComments?.let {
                // When Queries.generalComments is null, the ?: branch emits an empty list without
                // querying. Otherwise include("user") fetches each comment's author along with it.
                find(it.performPagination(page).include("user").isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
            } ?: Single.just(listOf())

    /**
     * The signed-in user, refreshed from the server with its region and retailers group while
     * connected. Fails when nobody is signed in.
     */
    override fun getCurrentUser(): Single<User> = Single.fromCallable(CurrentUserCallable).flatMap { user ->
        if (!networkStateReceiver.isConnectedNow()) Single.just(user as User)
        else Single.create<User> { emitter ->
            ParseUser.getQuery()
                    .include("region")
                    .include("region.subscriptionCurrency")
                    .include("currentRetailersGroup")
                    .getInBackground(user.objectId) { fetched, e ->
                        if (!emitter.isDisposed) {
                            // Online, the user is read again by objectId through
                            // ParseUser.getQuery with no store switch, including region,
                            // region.subscriptionCurrency and currentRetailersGroup. Offline, the
                            // cached user is emitted as is. The connection is checked only when
                            // the cached user arrives in flatMap.
                            if (e != null || fetched == null) emitter.onError(e ?: IllegalArgumentException(""))
                            else emitter.onSuccess(fetched as User)
                        }
                    }
        }
    }

    /**
     * All of the user's plants, newest first, with the plant, its genus, the snapp and the
     * retailersGroup included. Results are not pinned here (false); PinnedPlantsQuery is passed to
     * isFromLocalDataStore instead. currentUserPointer() runs when this method is called, not when
     * it is subscribed.
     */
    override fun getFullMyPlants(): Single<List<UserPlant>> =
            find(ParseQuery.getQuery(UserPlant::class.java)
                    .whereEqualTo("user", currentUserPointer())
                    .include("plant")
                    .include("plant.genus")
                    .include("snapp")
                    .include("retailersGroup")
                    .orderByDescending("createdAt")
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow(), PinnedPlantsQuery), false)
                    .flatMap(FullMyPlantsMapper(this))

    /**
     * Deletes through the batch path and emits the argument back instead of a list.
     */
    override fun deletePlant(userPlant: UserPlant): Single<UserPlant> =
            deletePlants(listOf(userPlant)).map { userPlant }

    /**
     * The connection is checked at subscription time, and that choice decides between a queued
     * delete and an immediate server delete.
     */
    override fun deletePlants(plants: List<UserPlant>): Single<List<UserPlant>> = Single.create { emitter ->
        if (!networkStateReceiver.isConnectedNow()) {
            // Offline, deleteEventually queues each object for Parse to delete once it can reach
            // the server, and success is emitted at once without waiting for that.
            plants.forEach { it.deleteEventually() }
            // The unpin under "PIN_MY_PLANTS" is started but not awaited, in this branch and the
            // online one.
            ParseObject.unpinAllInBackground("PIN_MY_PLANTS", plants)
            emitter.onSuccess(plants)
        } else ParseObject.deleteAllInBackground(plants) { e ->
            if (emitter.isDisposed) return@deleteAllInBackground
            // Online, one deleteAllInBackground call covers the whole list. Any error fails the
            // call, and nothing is unpinned then.
            if (e != null) emitter.onError(e)
            else {
                ParseObject.unpinAllInBackground("PIN_MY_PLANTS", plants)
                emitter.onSuccess(plants)
            }
        }
    }

    /**
     * becomeInBackground makes the owner of this session token the current Parse user; the user
     * object it returns is dropped and only completion is signalled.
     */
    override fun updateCurrentUser(userSessionToken: String): Completable = Completable.create { emitter ->
        ParseUser.becomeInBackground(userSessionToken) { _, e -> if (e != null) emitter.onError(e) else emitter.onComplete() }
    }

    /**
     * Loads my plants and their cares so that both are stored for offline use, and warms the
     * image cache with the plants' photos.
     */
    override fun fetchUserData(): Completable = getFullMyPlants()
            .flatMap { userPlants ->
                getCareCalendar(allUserPlants = userPlants.filter { it.status == UserPlant.MY_PLANT })
                        .map(FetchUserDataMapper(userPlants))
            }
            .flatMapObservable(UserPlantsMapper(this))
            .filter(PlantFilter)
            .ignoreElements()

    override fun getProductRetailers(product: Product, page: Int?): Single<List<Retailer>> =
            find(Queries.getLocalRetailers(product.objectId).performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    /**
     * toSingle turns an empty location into a NoSuchElementException error. So unlike
     * getNearRetailers, this call fails when no location arrives in time.
     */
    override fun getProductLocalAreaRetailers(product: Product, page: Int?): Single<List<Retailer>> =
            location().toSingle().flatMap(ProductLocalAreaRetailersMapper(this, product, page))

    /**
     * The products that the user's retailers group offers, in the user's region.
     */
    override fun getSuggestedProducts(page: Int?): Single<List<Product>> = getCurrentUser().flatMap { user ->
        retailersGroupProducts(user.retailersGroup, null).flatMap { ids ->
            find(ParseQuery.getQuery(Product::class.java)
                    .whereContainedIn("objectId", ids)
                    .apply { user.region?.let { whereEqualTo("productRegion", it) } }
                    .orderByAscending("productName")
                    .performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
        }
    }

    /**
     * The products that the retailers group of the user's plant (or of the user) offers for the
     * plant's category.
     */
    override fun getSuggestedProductToPlant(plant: Plant, userPlant: UserPlant?): Single<List<Product>?> =
            getCurrentUser().observeOn(Schedulers.io()).flatMap { user ->
                val category = plant.genus?.let { genus ->
                    if (genus.isDataAvailable("categoryType")) genus.categoryType
                    else ParseQuery.getQuery(GenusPlants::class.java).get(genus.objectId).categoryType
                }
                // The user plant's own retailersGroup wins over the user's. When the genus lacks
                // categoryType, a blocking get fetches it, and the earlier
                // observeOn(Schedulers.io()) keeps that call on an io thread. A null genus gives a
                // null category, which filters nothing. The result is capped at
                // ApiConstants.DEFAULT_LIMIT with no paging.
                retailersGroupProducts(userPlant?.retailersGroup ?: user.retailersGroup, category).flatMap { ids ->
                    find(ParseQuery.getQuery(Product::class.java).whereContainedIn("objectId", ids)
                            .orderByAscending("productName")
                            .setLimit(ApiConstants.DEFAULT_LIMIT)
                            .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
                }
            }

    /**
     * Gathers product ids from the products JSON arrays of the matching RetailersGroupProducts
     * rows. A null group falls back to AppConstants.DEFAULT_RETAILER. mapNotNull drops entries
     * that are not JSON objects, and rows with null products add nothing. distinct merges repeats:
     * rows listing [a, b] and [b, c] give [a, b, c].
     */
    private fun retailersGroupProducts(group: RetailersGroup?, category: CategoryPlants?): Single<List<String>> =
            find(ParseQuery.getQuery(RetailersGroupProducts::class.java)
                    .whereEqualTo("retailersGroup", ParseObject.createWithoutData(RetailersGroup::class.java,
                            group?.objectId ?: AppConstants.DEFAULT_RETAILER))
                    .apply { category?.let { whereEqualTo("category", it.toPointer()) } }
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
                    .map { groups ->
                        groups.flatMap { group ->
                            val products = group.products ?: return@flatMap listOf<String>()
                            (0 until products.length()).mapNotNull { products.optJSONObject(it)?.optString("objectId") }
                        }.distinct()
                    }

    /**
     * CurrentUserCallable runs on the subscribing thread. A null result becomes an
     * IllegalStateException before CareCalendarMapper gets the user, the month flag and both plant
     * arguments.
     */
    override fun getCareCalendar(userPlant: UserPlant?, isForCurrentMonths: Boolean,
                                 allUserPlants: List<UserPlant>?): Single<List<CareInfo>> =
            Single.fromCallable { CurrentUserCallable.call() ?: throw IllegalStateException("No signed-in user") }
                    .flatMap(CareCalendarMapper(this, isForCurrentMonths, allUserPlants, userPlant))

    /**
     * The callable runs synchronously on whatever thread subscribes.
     */
    override fun changeCareInfoStatus(careInfo: CareInfo): Single<CareInfo> =
            Single.fromCallable(ChangeCareInfoStatusCallable(careInfo))

    override fun getPlantsByHomeCategory(yourHomeId: String, page: Int?): Single<List<Plant>> =
            plants(Queries.getPlantQueryByYourHomeId(yourHomeId).performPagination(page))

    /**
     * Popular entries whose plant is null are dropped by mapNotNull before photos are attached.
     */
    override fun getPopularPlants(page: Int?): Single<List<Plant>> = getCurrentUser()
            .flatMap(PopularPlantsMapper(this, page))
            .flatMap { popular -> withPhotos(popular.mapNotNull { it.plant }) }

    override fun getSimilarPlantsByGenusId(genusId: String): Single<List<Plant>> = Single.create<Int> {
        // Counts the genus's plants first. SimilarPlantsCountCallback passes that count to
        // SimilarPlantsMapper, the ShuffleSimilarPlants step reorders the result, and photos are
        // attached last, following the shuffled order.
        Queries.getPlantsByGenusQuery(genusId).isFromLocalDataStore(networkStateReceiver.isConnectedNow())
                .countInBackground(SimilarPlantsCountCallback(it))
    }.flatMap(SimilarPlantsMapper(this, genusId)).map(ShuffleSimilarPlants).flatMap { withPhotos(it) }

    override fun getSnapp(plantId: String, userId: String): Maybe<Snapp> = Maybe.create {
        // Sorted by updatedAt descending, so SnappFirstCallback receives this user's snapps for
        // the plant with the most recently updated one first.
        ParseQuery.getQuery(Snapp::class.java)
                .whereEqualTo("snappUser", ParseObject.createWithoutData(User::class.java, userId))
                .whereEqualTo("expertIdentifiedPlant", ParseObject.createWithoutData(Plant::class.java, plantId))
                .orderByDescending("updatedAt")
                .isFromLocalDataStore(networkStateReceiver.isConnectedNow())
                .findInBackground(SnappFirstCallback(it))
    }

    /**
     * Looks up the saved scan's plant, barcode and retailers group (the default one when none was
     * chosen), then saves the plant to my plants.
     */
    override fun savePlant(userPlantForSave: UserPlant.UserPlantForSave): Single<kotlin.Pair<UserPlant, RetailersGroup>> =
            Single.fromCallable {
                // These get calls are blocking network reads on the subscribing thread. A missing
                // plant or retailers group throws, and fromCallable turns that into an error.
                val plant = ParseQuery.getQuery(Plant::class.java).get(userPlantForSave.plantId)
                // The barcode is looked up only when an id was given; otherwise it stays null.
                val barcode = userPlantForSave.barcodeId?.let { ParseQuery.getQuery(Barcode::class.java).get(it) }
                val retailer = ParseQuery.getQuery(RetailersGroup::class.java)
                        .get(userPlantForSave.retailerId ?: AppConstants.DEFAULT_RETAILER)
                // A Triple carries all three lookups so the next step can destructure them.
                Triple(plant, barcode, retailer)
            }.flatMap { (plant, barcode, retailer) ->
                savePlant(UserPlant.MY_PLANT, plant, barcode, retailer, userPlantForSave.otherRetailer)
                        .map(UserPlantRetailerMapper(retailer))
            }

    override fun savePlant(status: String, plant: Plant?, barcode: Barcode?, retailersGroup: RetailersGroup?,
                           otherRetailer: String?, snapp: Snapp?): Single<UserPlant> {
        // A null plant fails at once with no query.
        if (plant == null) return Single.error(IllegalArgumentException("No plant to save"))
        // Looks up this user's existing entry for the plant, without pinning. SavePlantMapper then
        // gets that list together with the status, barcode, group, otherRetailer and snapp.
        return find(ParseQuery.getQuery(UserPlant::class.java)
                .whereEqualTo("user", currentUserPointer())
                .whereEqualTo("plant", plant.toPointer())
                .isFromLocalDataStore(networkStateReceiver.isConnectedNow(), UserPlantPinQuery), false)
                .flatMap(SavePlantMapper(this, plant, status, barcode, retailersGroup, otherRetailer, snapp))
    }

    /**
     * A promo lookup needs isPromoCode to be true. Other lookups accept every row whose flag is
     * not true, including rows without the field. BarcodeMapper then turns the list into a Maybe.
     */
    override fun getBarcode(code: String, isPromo: Boolean): Maybe<Barcode> =
            find(Queries.getBarcodeQuery(code)
                    .apply { if (isPromo) whereEqualTo("isPromoCode", true) else whereNotEqualTo("isPromoCode", true) }
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))
                    .flatMapMaybe(BarcodeMapper(this))

    override fun getPlantsForHome(page: Int?): Single<List<YourHome>> =
            find(ParseQuery.getQuery(YourHome::class.java).orderByAscending("name").performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getRetailerGroups(): Single<List<RetailersGroup>> = getCurrentUser().flatMap(RetailerGroupsMapper(this))

    override fun getRetailerGroupsById(objectId: String): Maybe<RetailersGroup> = Maybe.create(RetailerGroupsByIdSource(objectId))

    override fun getRetailer(objectId: String?): Single<Retailer> = Single.create {
        ParseQuery.getQuery(Retailer::class.java).isFromLocalDataStore(networkStateReceiver.isConnectedNow())
                .getInBackground(objectId, GetSingleCallback(it))
    }

    override fun getCategories(page: Int?): Single<List<CategoryPlants>> =
            find(ParseQuery.getQuery(CategoryPlants::class.java).orderByAscending("name").performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getGenusByCategoryId(page: Int?, categoryId: String?): Single<List<GenusPlants>> =
            find(Queries.getGenusByCategoryIdQuery(categoryId).performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getPlantsByGenus(page: Int?, genusId: String?): Single<List<Plant>> =
            plants(Queries.getPlantsByGenusQuery(genusId).performPagination(page))

    /**
     * observeOn(Schedulers.io()) runs LeaderBoardMapper on an io thread rather than on the thread
     * where the user was delivered.
     */
    override fun getLeaderBoard(): Single<kotlin.Pair<List<HomeLeaderBoard>, User>> = getCurrentUser().observeOn(Schedulers.io()).flatMap(LeaderBoardMapper(this))

    override fun getWebTiles(page: Int?): Single<List<HomeWebTile>> = getCurrentUser().observeOn(Schedulers.io()).flatMap(WebTilesMapper(this, page))

    /**
     * Plants whose latin or common name contains the text, in any case.
     */
    override fun getPlantsBySearchQuery(query: String?, page: Int?): Single<List<Plant>> {
        // Pattern.quote makes the text match literally, so "a.b" matches only the characters a.b
        // and never "axb". A null query is turned into empty text before quoting.
        val pattern = Pattern.quote(query ?: "")
        // One query per name field, each with the "i" case-insensitive flag. Both skip plants
        // whose visible is false, while rows without visible still count.
        val byName = listOf("latinName", "commonName").map { key ->
            ParseQuery.getQuery(Plant::class.java).whereNotEqualTo("visible", false).whereMatches(key, pattern, "i")
        }
        // ParseQuery.or returns plants matching either name, and the ordering and paging apply to
        // the combined result.
        return plants(ParseQuery.or(byName).orderByAscending("latinName").performPagination(page))
    }

    /**
     * CheckCommentSubscriber starts from the comment id, and the two mappers follow in order, with
     * the message, web view url and extra image going to the first.
     */
    override fun checkComment(commentId: String?, message: String?, urlWebView: String?, extraImage: ParseFile?): Single<GeneralComments> =
            Single.create(CheckCommentSubscriber(commentId))
                    .flatMap(CheckCommentMapper(commentId, message, urlWebView, extraImage))
                    .flatMap(CheckCommentRelationMapper)

    override fun updateGeneralCommentState(): Completable = Completable.create(GeneralCommentStateSubscriber(this))

    override fun getPlantPhotos(plantId: String): Single<List<PlantPhoto>> =
            find(Queries.getPlantPhotosQuery(plantId).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getPendingSnapps(): Single<List<Snapp>> =
            find(Queries.pendingChats.isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getSnappChats(page: Int?): Single<List<Snapp>> =
            find(Queries.snappChats.performPagination(page).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun getSnappComments(snappId: String?, page: Int?): Single<List<SnappComment>> =
            find(Queries.getSnappComments(snappId).include("expert").include("user").performPagination(page)
                    .isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun updateUserAvatar(avatarImage: File): Completable = Completable.create(UserAvatarSubscriber(this, avatarImage))

    /**
     * With no location, defaultIfEmpty supplies the 0,0 geo point, so toSingle never fails here
     * for lack of a position.
     */
    override fun createNewSnappChat(snappImage: File?, message: String?, snappType: String?, identifiedPlant: Plant?): Single<Snapp> =
            location().defaultIfEmpty(ParseGeoPoint(0.0, 0.0)).toSingle()
                    .flatMap(CreateNewSnappChatMapper(this, snappImage, snappType, identifiedPlant, message))

    override fun getSnappExtraPhotos(snapp: Snapp): Single<List<SnappExtraPhoto>> =
            find(Queries.getSnappPhotos(snapp).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun clearSnappNewCommentsCount(snappId: String?): Single<Boolean> =
            getSnappInfo(snappId).flatMap { snapp ->
                snapp.unreadCommentsCount = 0
                // Only unreadCommentsCount is reset here; updateVisibleComments also resets the
                // public counter. true is emitted once the save completes.
                save(snapp).toSingleDefault(true)
            }

    override fun sendSnapExtraPhoto(snappId: String?, extraPhoto: File): Single<SnappExtraPhoto> {
        // One shared Ref is handed to both SnappUpdateSubscriber and SendSnapExtraPhotoMapper, so
        // whatever the first step stores in it is visible to the second. The mapper also gets a
        // new Ref of its own.
        val snapp = Ref.ObjectRef<Snapp>()
        return Single.create(SnappUpdateSubscriber(snappId ?: "", snapp))
                .flatMap(SendSnapExtraPhotoMapper(extraPhoto, Ref.ObjectRef(), snapp))
    }

    /**
     * Unpinning runs only after the server delete completes; a failed delete errors and leaves the
     * pin in place.
     */
    override fun deleteSnappChat(pendingSnapp: Snapp): Single<Boolean> = Completable.create { emitter ->
        pendingSnapp.deleteInBackground(DeleteCompletableCallback(emitter))
    }.doOnComplete { pendingSnapp.unpinInBackground() }.toSingleDefault(true)

    override fun signInViaMail(email: String, password: String, firebaseToken: String): Single<User> =
            Single.create(ViaMailLogInSubscription(email, password)).flatMap(ViaMailSignInFunction(firebaseToken))

    /**
     * Logs in through Parse's facebook auth with the token's id and access token, then saves the
     * Facebook profile on the user; emits whether the account is new.
     */
    override fun signFacebook(accessToken: AccessToken, firebaseToken: String): Single<Boolean> {
        // isFirstTime is shared across the steps: FacebookProfileSubscriber and
        // FacebookSignInFunction hold the same Ref, so what one sets the other reads.
        val isFirstTime = Ref.BooleanRef()
        // Locale.US fixes the digits and the UTC zone makes the literal Z true, giving a
        // millisecond ISO 8601 timestamp for the token's expiry.
        val authData = hashMapOf(
                "id" to accessToken.userId,
                "access_token" to accessToken.token,
                "expiration_date" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(accessToken.expires))
        // Order matters: the profile step runs first, then the Parse login with authData, then the
        // sign-in step that reads isFirstTime.
        return Single.create(FacebookProfileSubscriber(isFirstTime))
                .flatMap(FacebookLoginMapper(authData))
                .flatMap(FacebookSignInFunction(firebaseToken, isFirstTime))
    }

    override fun signUpViaMail(userEmail: String, userFirstName: String, userLastName: String, userPassword: String,
                               userRegion: Region, userZipCode: String, firebaseToken: String): Single<User> =
            Single.create(ViaMailSignUpSubscription(userEmail, userFirstName, userLastName, userPassword,
                    userRegion, userZipCode, firebaseToken))
                    .flatMap(ViaMailSignUpFunction(userEmail, userPassword))

    override fun checkIfSnapExists(plantId: String): Single<List<Snapp>> =
            find(Queries.checkIfSnapExists(plantId).isFromLocalDataStore(networkStateReceiver.isConnectedNow()))

    override fun createEmptySnappChat(snappImage: File?, snappType: String?): Single<Snapp> =
            location().defaultIfEmpty(ParseGeoPoint(0.0, 0.0)).toSingle()
                    .flatMap(CreateEmptySnappChatMapper(this, snappImage, snappType))

    /**
     * Marks the snapp's comments as seen.
     */
    override fun updateVisibleComments(snappId: String?): Completable =
            getSnappInfo(snappId).flatMapCompletable { snapp ->
                snapp.unreadCommentsCount = 0
                // Both unread counters are cleared and written in a single save.
                snapp.unreadPublicCommentsCount = 0
                save(snapp)
            }

    override fun checkNewSnappComments(snappId: String?): Single<Boolean> = Single.create {
        // No store switch is applied to this query, unlike the other reads.
        Queries.checkNewSnappComments(snappId).findInBackground(CheckNewSnappCommentsCallback(it))
    }

    /**
     * Deletes by id through a pointer without fetching it, and unpins nothing.
     */
    override fun deleteSnappComment(commentId: String?): Completable = Completable.create { emitter ->
        ParseObject.createWithoutData(SnappComment::class.java, commentId).deleteInBackground(DeleteCompletableCallback(emitter))
    }

    /**
     * Saves the comment, then reads it back as the server stored it.
     */
    override fun sendSnappComment(snappId: String?, message: String?): Maybe<SnappComment> =
            Completable.defer {
                // Inside defer, so each subscription builds and saves a new comment.
                // toSingleDefault(true) then lets SendSnappCommentMapper read it back.
                save(ParseObject.create(SnappComment::class.java).apply {
                    comments = message ?: ""
                    snapp = ParseObject.createWithoutData(Snapp::class.java, snappId)
                    user = currentUserPointer()
                })
            }.toSingleDefault(true).flatMapMaybe(SendSnappCommentMapper(this, snappId ?: "", message ?: ""))

    override fun checkNewComments(): Single<Boolean> = Single.create {
        Queries.checkNewComments().findInBackground(CheckNewCommentsCallback(it))
    }

    override fun signUpTwitter(twitterSession: Result<TwitterSession>?, firebaseToken: String): Single<Boolean> =
            Single.create(TwitterSignUpSubscription(twitterSession)).flatMap(TwitterSignUpFunction(twitterSession, firebaseToken))

    /**
     * Logs in with the session's userName and token secret. Each falls back to empty text when the
     * session, its data or its token is null.
     */
    override fun signInTwitter(twitterSession: Result<TwitterSession>?, firebaseToken: String): Single<Boolean> =
            Single.create(TwitterLogInSubscription(twitterSession?.data?.userName ?: "",
                    twitterSession?.data?.authToken?.secret ?: ""))
                    .flatMap(TwitterSignInFunction(firebaseToken))

    override fun updateSocialUser(userRegion: Region?, userZipCode: String): Single<User> =
            Single.create(SocialUserSubscriber(userRegion, userZipCode))

    /**
     * The * spreads the vararg array into Users.updateMailSubscription, and defer delays that call
     * until subscription.
     */
    override fun updateMailSubscription(vararg mailsArray: String): Completable =
            Completable.defer { save(Users.updateMailSubscription(*mailsArray)) }
}
