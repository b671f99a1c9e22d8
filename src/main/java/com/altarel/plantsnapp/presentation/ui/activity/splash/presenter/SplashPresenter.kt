/*
 * Decides where the app goes after the splash screen. showNextScreen navigates only on its second
 * call: the first comes from init, and the second comes from the timer started by checkNextScreen
 * or from onResume after the screen was stopped. Lifecycle flags filter the timer result, and
 * isRouteSuccessful stops repeat navigation once the tour or root screen opens.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.splash.ISplashView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.AccountScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.RootScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.TourScreen
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@InjectViewState
class SplashPresenter @Inject constructor(
  val router: Router,
  private val preferenceManager: IPreferenceManager
) : RxBasePresenter<ISplashView>() {

  var isNextScreenAvailable = false
  var isBackPressed = false
  var isRouteSuccessful = false
  var wasOnBackground = false
  /**
   * Starts true, so a timer that fires before onStart is dropped.
   */
  var isOnBackgroundNow = true // true - default. To check actual state

  init {
    showNextScreen()
  }

  override fun onStop() {
    super.onStop()
    wasOnBackground = true
    isOnBackgroundNow = true
  }

  override fun onStart() {
    super.onStart()
    isOnBackgroundNow = false
  }

  override fun onResume() {
    super.onResume()

    if (wasOnBackground) {
      showNextScreen();
    }
  }

  fun checkNextScreen() {
    // The timer emits once after SPLASH_TIME_SECONDS. The filters are checked at that moment and
    // leave the result empty if back was pressed or the screen is stopped, so nothing navigates;
    // errors are ignored.
    val disposable = Single.timer(SPLASH_TIME_SECONDS, TimeUnit.SECONDS)
      .filter { !isBackPressed } //If back button was pressed
      .filter { !isOnBackgroundNow } //If activity on background
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ showNextScreen() }, {})

    addDisposable(disposable)
  }

  /**
   * Opens next screen depending availability
   */
  fun showNextScreen() {
    if (isRouteSuccessful) return

    // The first call only opens this gate, so init followed by the timer two seconds later
    // navigates on the second call. The AccountScreen branch leaves isRouteSuccessful false, so a
    // later onResume can navigate there again.
    if (isNextScreenAvailable) {
      //Check if a user has seen tour, if no - open it
      if (!preferenceManager.isSawTour) {
        isRouteSuccessful = true
        router.navigateTo(TourScreen())
      } else {
        //If a user has been signed in - then open root screen,
        //else - open account screen
        if (preferenceManager.isSignedIn) {
          isRouteSuccessful = true
          router.navigateTo(RootScreen())
        } else router.navigateTo(AccountScreen())
      }
    } else
      isNextScreenAvailable = true
  }


  companion object {
    const val SPLASH_TIME_SECONDS = 2L
  }
}
