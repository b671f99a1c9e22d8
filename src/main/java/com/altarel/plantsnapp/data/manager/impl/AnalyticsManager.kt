/*
 * Sends the app's user identity, profile properties and interaction events to two analytics back
 * ends, Mixpanel and Firebase Analytics. Most methods write the same data twice: once as a
 * JSONObject for Mixpanel and once as a Bundle for Firebase, using the same event and property
 * names. identifyUser ties a device's anonymous Mixpanel history to a signed-in user. updateUser
 * and the change methods then refresh profile properties, and reset drops the identity again.
 * Event methods do not depend on each other, except changeUserSubscription, which also emits the
 * purchase event; the companion object supplies screen names for setScreenName.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.crashlytics.android.Crashlytics
import com.altarel.plantsnapp.BuildConfig
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * Both analytics clients and the application context arrive by injection. The context is used only
 * for the permission check and the location client in sendBarcodeScanEvent.
 */
class AnalyticsManager @Inject constructor(internal val mixPanel : com.mixpanel.android.mpmetrics.MixpanelAPI,
                                           internal val firebaseAnalytics : com.google.firebase.analytics.FirebaseAnalytics,
                                           private val applicationContext: Context
) : IAnalyticsManager {

    /**
     * This flag is fixed at true, so the early returns that test it never fire in this class.
     * identifyUser, reset and setScreenName do not consult it at all.
     */
    private val isAnalyticsEnabled: Boolean = true

    /**
     * The order matters. Identifying with objectId, then aliasing it to the distinct id held before
     * that identify, and then identifying with the distinct id links earlier anonymous events to
     * this user before people properties are set.
     */
    override fun identifyUser(user: User) {
        val anonymousDistinctId = mixPanel.getDistinctId()
        mixPanel.identify(user.objectId)
        mixPanel.alias(user.objectId, anonymousDistinctId);
        mixPanel.identify(mixPanel.getDistinctId());

        val mixPanelPeople = mixPanel.people
        // The people profile is keyed by the same distinct id the events use, so profile
        // properties and events land on one Mixpanel user.
        mixPanelPeople.identify(mixPanel.getDistinctId());
        // The full name is stored under the first-name key, with a null part replaced by an empty
        // string. For example, firstName "Ann" with lastName null gives "Ann " with a trailing
        // space, and both null give a single space.
        mixPanelPeople.set("\$first_name", "${user.firstName ?: ""} ${user.lastName ?: ""}")
        mixPanelPeople.set("\$email", user.email)
        mixPanelPeople.set("zipCode", user.zipсode)
        mixPanelPeople.set("subscriptionPlan", user.subscriptionPlan)
        mixPanelPeople.set("appName",AppConstants.APP_NAME)
        // The Firebase token is registered with Mixpanel as the push id for this profile.
        mixPanelPeople.setPushRegistrationId(user.firebaseToken);

        // Firebase gets no alias step: setUserId with the objectId is its only identity link,
        // followed by the same properties Mixpanel received.
        firebaseAnalytics.setUserId(user.objectId)
        firebaseAnalytics.setUserProperty("first_name", "${user.firstName ?: ""} ${user.lastName ?: ""}");
        firebaseAnalytics.setUserProperty("email", user.email);
        firebaseAnalytics.setUserProperty("zipCode", user.zipсode);
        firebaseAnalytics.setUserProperty("subscriptionPlan", user.subscriptionPlan);
        firebaseAnalytics.setUserProperty("appName",AppConstants.APP_NAME)
    }

    override fun updateUser(user: User) {
        if (!isAnalyticsEnabled) return

        val mixPanelPeople = mixPanel.people
        mixPanelPeople.set("\$first_name", "${user.firstName ?: ""} ${user.lastName ?: ""}")
        mixPanelPeople.set("\$email", user.email)
        mixPanelPeople.set("zipCode", user.zipсode)

        // Region is written to both back ends only when the user has a region with a name. When it
        // is null, the value set earlier is left in place rather than cleared.
        val userRegionName = user.region?.regionName
        userRegionName?.let{ mixPanelPeople.set("region", it) }

        mixPanelPeople.set("subscriptionPlan", user.subscriptionPlan)
        mixPanelPeople.set("appName",AppConstants.APP_NAME)

        firebaseAnalytics.setUserProperty("first_name", "${user.firstName ?: ""} ${user.lastName ?: ""}");
        firebaseAnalytics.setUserProperty("email", user.email);
        firebaseAnalytics.setUserProperty("zipCode", user.zipсode);
        userRegionName?.let { firebaseAnalytics.setUserProperty("region", it) }
        firebaseAnalytics.setUserProperty("subscriptionPlan", user.subscriptionPlan);
        firebaseAnalytics.setUserProperty("appName",AppConstants.APP_NAME)
    }

    override fun changeUserSubscription(subscriptionName: String) {
        if (!isAnalyticsEnabled) return

        // The plan property is written even when the name is empty. Only the purchase event below
        // skips empty names, through the check in trackPremiumPurchased.
        mixPanel.people.set("subscriptionPlan", subscriptionName);

        firebaseAnalytics.setUserProperty("subscriptionPlan", subscriptionName)

        trackPremiumPurchased(subscriptionName)
    }

    override fun changeUserRetailerGroup(retailer: RetailersGroup) {
        if (!isAnalyticsEnabled) return

        // The group's objectId, not its name, is stored as the current group on both back ends.
        mixPanel.people.set("currentRetailersGroup", retailer.objectId)

        firebaseAnalytics.setUserProperty("currentRetailersGroup", retailer.objectId)
    }

    override fun reset() {
        // Clears the identity both libraries hold, so later events are not attributed to the
        // previous user until identifyUser runs again.
        mixPanel.reset()

        firebaseAnalytics.resetAnalyticsData()
    }

    override fun sendScanEvent(barCode: Barcode?, plant: Plant?, retailer: RetailersGroup?) {
        if (!isAnalyticsEnabled) return
        // All three arguments may be null. JSONObject.put with a null value removes the key, so a
        // missing plant or barcode simply leaves those properties out of the Mixpanel event.
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("plantName", plant?.title)
            mixPanelBundle.put("plantId", plant?.objectId)
            mixPanelBundle.put("barcodeId", barCode?.objectId)
            retailer?.let {
                mixPanelBundle.put("retailerId", it.objectId)
                mixPanelBundle.put("retailerName", it.name)
            }
            mixPanel.track("plantScanned", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        // The Firebase event is sent even if building the Mixpanel payload threw. Null strings are
        // stored in the Bundle as null entries rather than being left out.
        val firebaseBundle = Bundle()
        firebaseBundle.putString("plantName", plant?.title)
        firebaseBundle.putString("plantId", plant?.objectId)
        firebaseBundle.putString("barcodeId", barCode?.objectId)
        retailer?.let {
            firebaseBundle.putString("retailerId", it.objectId)
            firebaseBundle.putString("retailerName", it.name)
        }
        firebaseAnalytics.logEvent("plantScanned", firebaseBundle)
    }

    override fun sendBarcodeScanEvent(barCode: Barcode?) {
        if (!isAnalyticsEnabled) return

        // This local function captures barCode so that the permission-denied path and both
        // location outcomes send one event shape, differing only in whether coordinates are
        // present.
        fun sendEvent(location: Location?) {
            try {
                val mixPanelBundle = JSONObject()
                mixPanelBundle.put("barcodeId", barCode?.objectId)
                location?.let {
                    // put with a double throws JSONException for NaN or infinite values. That
                    // would skip only the Mixpanel event; the Firebase part below still runs.
                    mixPanelBundle.put("latitude", it.latitude)
                    mixPanelBundle.put("longitude", it.longitude)
                }
                mixPanel.track("barcodeScanLocation", mixPanelBundle)
            } catch (e: JSONException) {
                Crashlytics.logException(e)
            }
            val firebaseBundle = Bundle()
            firebaseBundle.putString("barcodeId", barCode?.objectId)
            location?.let {
                firebaseBundle.putDouble("latitude", it.latitude)
                firebaseBundle.putDouble("longitude", it.longitude)
            }
            firebaseAnalytics.logEvent("barcodeScanLocation", firebaseBundle)
        }

        // Coordinates are attached only when both coarse and fine location are granted. If either
        // is missing, the event goes out immediately without them.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext)

            // The last known location can be null when the provider has no cached fix. sendEvent
            // then omits the latitude and longitude keys.
            fusedLocationClient.lastLocation.addOnSuccessListener { location -> sendEvent(location) }

            // On failure the scan is still recorded, just without coordinates.
            fusedLocationClient.lastLocation.addOnFailureListener { sendEvent(null) }
        } else {
            sendEvent(null)
        }
    }

    override fun sendPlantAddedEvent(plant: Plant?, status: String?, retailer: Retailer?) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("plantName", plant?.title)
            mixPanelBundle.put("plantId", plant?.objectId)
            mixPanelBundle.put("list", status)
            retailer?.let {
                mixPanelBundle.put("retailerId", it.objectId)
                mixPanelBundle.put("retailerName", it.name)
            }
            // Genus is added only when both the plant and its genus are non-null. A null common
            // name removes the key from the Mixpanel payload but is stored as null in the Firebase
            // bundle.
            plant?.let {
                it.genus?.let { mixPanelBundle.put("genus", it.genusCommonName) }
            }
            mixPanel.track("plantAdded", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("plantName", plant?.title)
        firebaseBundle.putString("plantId", plant?.objectId)
        firebaseBundle.putString("list", status)
        retailer?.let {
            firebaseBundle.putString("retailerId", it.objectId)
            firebaseBundle.putString("retailerName", it.name)
        }
        plant?.let {
            it.genus?.let { firebaseBundle.putString("genus", it.genusCommonName) }
        }
        firebaseAnalytics.logEvent("plantAdded", firebaseBundle)
    }

    /**
     * The three product events share one payload of id and name and differ only by event name, so
     * reports can separate detail, impression and click counts.
     */
    override fun sendProductDetailEvent(product: Product) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("productId", product.objectId)
            mixPanelBundle.put("productName", product.productName)
            mixPanel.track("productDetail", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("productId", product.objectId)
        firebaseBundle.putString("productName", product.productName)
        firebaseAnalytics.logEvent("productDetail", firebaseBundle)
    }

    override fun sendProductImpressionEvent(product: Product) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("productId", product.objectId)
            mixPanelBundle.put("productName", product.productName)
            mixPanel.track("productImpression", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("productId", product.objectId)
        firebaseBundle.putString("productName", product.productName)
        firebaseAnalytics.logEvent("productImpression", firebaseBundle)
    }

    override fun sendProductClickEvent(product: Product) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("productId", product.objectId)
            mixPanelBundle.put("productName", product.productName)
            mixPanel.track("productClick", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("productId", product.objectId)
        firebaseBundle.putString("productName", product.productName)
        firebaseAnalytics.logEvent("productClick", firebaseBundle)
    }

    /**
     * Leader boards and web tiles are both logged as "Highlight" events. The "type" property is
     * what tells them apart in reports.
     */
    override fun viewLeaderBoard(leaderBoard: HomeLeaderBoard) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("type", "LeaderBoard")
            mixPanelBundle.put("objectId", leaderBoard.objectId)
            mixPanelBundle.put("title", leaderBoard.title)
            mixPanel.track("Highlight", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("type", "LeaderBoard")
        firebaseBundle.putString("objectId", leaderBoard.objectId)
        firebaseBundle.putString("title", leaderBoard.title)
        firebaseAnalytics.logEvent("Highlight", firebaseBundle)
    }

    override fun viewWebTiles(webTile: HomeWebTile) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("type", "WebTile")
            mixPanelBundle.put("objectId", webTile.objectId)
            mixPanelBundle.put("title", webTile.title)
            mixPanel.track("Highlight", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("type", "WebTile")
        firebaseBundle.putString("objectId", webTile.objectId)
        firebaseBundle.putString("title", webTile.title)
        firebaseAnalytics.logEvent("Highlight", firebaseBundle)
    }

    /**
     * These popup and premium events carry no properties; Firebase receives null parameters.
     */
    override fun trackPremiumOpened() {
        if (!isAnalyticsEnabled) return
        mixPanel.track("premiumOpened")
        firebaseAnalytics.logEvent("premiumOpened" , null)
    }

    override fun trackGoPremiumPopupOpened() {
        if (!isAnalyticsEnabled) return
        mixPanel.track("goPremiumPopupOpened")
        firebaseAnalytics.logEvent("goPremiumPopupOpened" , null)
    }

    override fun trackPremiumInfoPopupOpened() {
        if (!isAnalyticsEnabled) return
        mixPanel.track("premiumInfoPopupOpened")
        firebaseAnalytics.logEvent("premiumInfoPopupOpened" , null)
    }

    override fun trackPremiumPurchased(subscriptionPlan: String) {
        // An empty plan name returns before anything is sent, which also covers
        // changeUserSubscription being called with an empty name.
        if (!isAnalyticsEnabled || subscriptionPlan.isEmpty()) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("subscriptionPlan", subscriptionPlan)
            mixPanel.track("premiumPurchased", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("subscriptionPlan", subscriptionPlan)
        firebaseAnalytics.logEvent("premiumPurchased", firebaseBundle)
    }

    override fun trackPlantDetailImpression(plant: Plant) {
        if (!isAnalyticsEnabled) return
        try {
            val mixPanelBundle = JSONObject()
            mixPanelBundle.put("plantName", plant.title)
            mixPanelBundle.put("plantId", plant.objectId)
            mixPanel.track("plantDetailImpression", mixPanelBundle)
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }
        val firebaseBundle = Bundle()
        firebaseBundle.putString("plantName", plant.title)
        firebaseBundle.putString("plantId", plant.objectId)
        firebaseAnalytics.logEvent("plantDetailImpression" , firebaseBundle)
    }

    /**
     * Passing null as the class override lets Firebase record the activity's own class next to the
     * given screen name.
     */
    override fun setScreenName(activity: Activity, screenName: String?) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * Screen names passed to setScreenName by callers.
     */
    companion object {
        const val SCREEN_NAME_HOME                      = "Home"
        const val SCREEN_NAME_MY_PLANTS                 = "My Plants"
        const val SCREEN_NAME_RETAILERS                 = "Retailers"
        const val SCREEN_NAME_PRODUCTS                  = "Products"
        const val SCREEN_NAME_CARE_CALENDAR             = "Care Calendar"
        const val SCREEN_NAME_CARE_CALENDAR_DETAILS     = "Care Calendar Details"
        /**
         * This is a val rather than a const because it is chosen at class initialisation from the
         * build's application id. Any id other than the two listed gives an empty string.
         */
        val SCREEN_NAME_SCAN_PARTNERS                   =
                when (BuildConfig.APPLICATION_ID) {
                    "com.altarel.plantsnapp"     -> "Scan LanlaNor Partners"
                    "com.altarel.gardencompass"  -> "Scan GardenCompass Partners"
                    else -> ""
                }
        val SCREEN_NAME_SCAN_BARCODE                    =
                when (BuildConfig.APPLICATION_ID) {
                    "com.altarel.plantsnapp"     -> "Scan LanlaNor BarCode"
                    "com.altarel.gardencompass"  -> "Scan GardenCompass BarCode"
                    else -> ""
                }
        const val SCREEN_NAME_SEARCH                    = "Search all plants"
        const val SCREEN_NAME_SIGN_IN                   = "Sign In"

        const val SCREEN_NAME_SIGN_UP                   = "Sign Up"
        const val SCREEN_NAME_FORGOT_PASSWORD           = "Forgot Password"
        const val SCREEN_NAME_WALKTHROUGH               = "Walkthrough"
        const val SCREEN_NAME_WALKTHROUGH_PROMO_CODE    = "Walkthrough PromoCode"

        const val SCREEN_NAME_TRIAL                     = "Free trial"
        const val SCREEN_NAME_SETTINGS                  = "Settings"
        const val SCREEN_NAME_PLANT_DETAILS             = "Plant Details"
        const val SCREEN_NAME_MESSAGES_LIST             = "Messages List"
        const val SCREEN_NAME_MESSAGES_DETAILS          = "Messages Details"
        const val SCREEN_NAME_EDIT_PROFILE              = "Edit Profile"
        const val SCREEN_NAME_CHANGE_PASSWORD           = "Change Password"
        const val SCREEN_NAME_PREMIUM                   = "Premium"
        const val SCREEN_NAME_LOCAL_RETAILERS_LIST      = "Local Retailers List"
        const val SCREEN_NAME_LOCAL_RETAILERS_DETAILS   = "Local Retailer Details"
        const val SCREEN_NAME_EMAIL_SUBSCRIPTION        = "Email Subscription"
    }
}
