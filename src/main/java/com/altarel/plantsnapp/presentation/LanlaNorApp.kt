/*
 * Starts the app's back-end, sign-in and crash-reporting libraries in one pass of onCreate, where
 * order matters: every Parse model class is registered before Parse starts, Parse is configured
 * with its own HTTP client and a local store, and the installation record is saved only once Parse
 * is up. The injector runs late because the network receiver it supplies is read straight after
 * it, and the MVP framework is set up last.
 */
package com.altarel.plantsnapp.presentation

import android.content.BroadcastReceiver
import android.support.multidex.MultiDexApplication
import android.util.Log
import com.arellomobile.mvp.MvpFacade
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.crashlytics.android.core.CrashlyticsCore
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.AppParameters
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.CareIcon
import com.altarel.plantsnapp.data.entity.CareStatus
import com.altarel.plantsnapp.data.entity.CategoryCareInfo
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.GenusCareInfo
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Month
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.PopularPlants
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.RetailersGroupProducts
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.SubscriptionCurrency
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver
import com.altarel.plantsnapp.data.reciever.impl.NetworkStateReceiver
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.parse.Parse
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseUser
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import io.fabric.sdk.android.Fabric
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * Application entry point: registers Parse subclasses, initializes Parse, Twitter, Facebook and
 * Crashlytics, then builds the injector and starts listening for network changes.
 */
class LanlaNorApp: MultiDexApplication() {

    /**
     * Filled by field injection, so it stays unset until AppInjector.init runs; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var networkStateReceiver: INetworkStateReceiver

    /**
     * Runs once per process before any activity or service is created, so every step below is in
     * place before UI code uses Parse, Twitter, Facebook or the receiver.
     */
    override fun onCreate() {
        super.onCreate()
        // Parse maps server classes to these Kotlin types only for subclasses registered before
        // Parse.initialize; a type left out here comes back from queries as a plain ParseObject
        // and cannot be cast to its entity class.
        ParseObject.registerSubclass(HomeLeaderBoard::class.java)
        ParseObject.registerSubclass(HomeWebTile::class.java)
        ParseObject.registerSubclass(CategoryPlants::class.java)
        ParseObject.registerSubclass(GenusPlants::class.java)
        ParseObject.registerSubclass(Product::class.java)
        ParseObject.registerSubclass(YourHome::class.java)
        ParseObject.registerSubclass(Plant::class.java)
        ParseObject.registerSubclass(PopularPlants::class.java)
        ParseObject.registerSubclass(UserPlant::class.java)
        ParseObject.registerSubclass(PlantPhoto::class.java)
        ParseObject.registerSubclass(Month::class.java)
        ParseObject.registerSubclass(GenusCareInfo::class.java)
        ParseObject.registerSubclass(CategoryCareInfo::class.java)
        ParseObject.registerSubclass(CareStatus::class.java)
        ParseObject.registerSubclass(CareIcon::class.java)
        ParseObject.registerSubclass(ZipCode::class.java)
        // The user type goes through ParseUser.registerSubclass so that current-user and login
        // calls return User instances.
        ParseUser.registerSubclass(User::class.java)
        ParseObject.registerSubclass(Region::class.java)
        ParseObject.registerSubclass(SubscriptionCurrency::class.java)
        ParseObject.registerSubclass(RetailersGroup::class.java)
        ParseObject.registerSubclass(RetailersGroupProducts::class.java)
        ParseObject.registerSubclass(Barcode::class.java)
        ParseObject.registerSubclass(SnappExtraPhoto::class.java)
        ParseObject.registerSubclass(Snapp::class.java)
        ParseObject.registerSubclass(Product::class.java)
        ParseObject.registerSubclass(Retailer::class.java)
        ParseObject.registerSubclass(RetailersGroupProducts::class.java)
        ParseObject.registerSubclass(SnappComment::class.java)
        ParseObject.registerSubclass(AppParameters::class.java)
        ParseObject.registerSubclass(GeneralComments::class.java)

        // The builder is handed to Parse rather than built here, letting Parse add its own
        // interceptors; each of connect, read and write may take up to 60 seconds before a request
        // fails.
        val okHttpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        // The local datastore has to be turned on in the configuration, before initialize, for
        // pinning objects on the device to work.
        val config = Parse.Configuration.Builder(this)
                .clientBuilder(okHttpClientBuilder)
                .enableLocalDataStore().build()

        // Every Parse call after this line, the installation save included, needs initialize to
        // have finished.
        Parse.initialize(config)
        // Saves the device's installation record asynchronously; onCreate does not wait for it,
        // and a failed save is not reported here.
        ParseInstallation.getCurrentInstallation().saveInBackground()
        // The consumer key and secret come from string resources, so changing them needs no code
        // change; debug(false) keeps the SDK's debug mode off.
        val twitterConfig = TwitterConfig.Builder(this)
                        .logger(DefaultLogger(Log.DEBUG))
                        .twitterAuthConfig(TwitterAuthConfig(
                                getString(R.string.twitter_consumer_key),
                                getString(R.string.twitter_consumer_secret)
                        ))
                        .debug(false)
                        .build()
        Twitter.initialize(twitterConfig)
        // Facebook sign-in reads the app id from the manifest's meta-data; the SDK's own start-up
        // provider is not in this build's manifest, so the SDK is set up here.
        FacebookSdk.sdkInitialize(applicationContext)
        // disabled(false) keeps crash reporting active, and Fabric.with starts it for this
        // process.
        val core = CrashlyticsCore.Builder().disabled(false).build()
        Fabric.with(this, Crashlytics.Builder().core(core).build())
        // Must come before the next line, which reads the injected networkStateReceiver.
        AppInjector.init(this)
        // The injected interface is cast to BroadcastReceiver; an implementation that is not a
        // BroadcastReceiver would throw ClassCastException here and stop the app starting.
        NetworkStateReceiver.registerReceiver(networkStateReceiver as BroadcastReceiver, applicationContext)

        // Runs after the injector, as the last step of start-up.
        MvpFacade.init()
    }
}
