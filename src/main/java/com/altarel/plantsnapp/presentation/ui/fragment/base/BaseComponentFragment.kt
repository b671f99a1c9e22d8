/*
 * Base for fragments hosted in a BaseComponentActivity that also implements the navigator view
 * type T. The lifecycle callbacks drive the MvpDelegate: it attaches on start and resume and
 * detaches on save, stop and view destruction. onDestroy decides whether the presenters are
 * destroyed or kept. A set of MvpLifecycleListener objects receives the start, resume, pause, stop
 * and activity-result events. That set is cleared and dropped in onDestroy. The IView alert, error
 * and progress calls are passed on to the host activity.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.ui.activity.base.BaseComponentActivity
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.arellomobile.mvp.MvpDelegate

/**
 * Fragment of a navigable activity (T): drives its MvpDelegate, forwards its lifecycle to the
 * presenters' listeners, and shows their alerts, errors and progress through the activity.
 */
abstract class BaseComponentFragment<T : IBaseNavigatorView> : Fragment(), IView {

    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navigableActivity: T
        private set

    /**
     * Created on first use, with this fragment as the object it delegates for.
     */
    val mvpDelegate: MvpDelegate<BaseComponentFragment<T>> by lazy { MvpDelegate(this) }

    /**
     * LinkedHashSet keeps listeners in the order they were added and ignores duplicates. It is
     * null after onDestroy.
     */
    private var lifecycleListeners: MutableSet<MvpLifecycleListener>? = LinkedHashSet()

    // Between onSaveInstanceState and the next start: a destroy then means recreation.
    private var isStateSaved = false

    /**
     * Looked up on every call, so it throws whenever activity is null or of another type.
     */
    private val baseActivity: BaseComponentActivity
        get() = activity as? BaseComponentActivity
                ?: throw RuntimeException("BaseComponentFragment must be used in BaseComponentActivity")

    fun setScreenName(screenName: String?) = baseActivity.setScreenName(screenName)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // T is erased, so as? checks only the IBaseNavigatorView bound. An activity that
        // implements that interface but not T passes here and fails with ClassCastException when
        // first used as T.
        @Suppress("UNCHECKED_CAST")
        navigableActivity = activity as? T ?: throw RuntimeException("Navigable activity must implement IBaseNavigatorView")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isStateSaved = false
        mvpDelegate.onAttach()
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        lifecycleListeners?.toList()?.forEach { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        // Cleared here as well as in onStart, so any return to the foreground ends the saved-state
        // window.
        isStateSaved = false
        mvpDelegate.onAttach()
        lifecycleListeners?.toList()?.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        lifecycleListeners?.toList()?.forEach { it.onPause() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        // Detaching right after saving stops presenters from calling this view once its state is
        // saved.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
        lifecycleListeners?.toList()?.forEach { it.onStop() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before onDestroyView, so the delegate is never left attached to a view that is
        // gone.
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    /**
     * Presenters go with the fragment when it, a parent, or the activity is really removed; they
     * stay when it is only recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Example: a child fragment whose parent is being removed has isRemoving false itself. The
        // loop finds the removing parent, so the child's presenters are destroyed too.
        var parentRemoving = false
        var parent = parentFragment
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }
        when {
            // A finishing activity destroys the presenters even when state was saved, since no
            // recreation follows.
            activity?.isFinishing == true -> mvpDelegate.onDestroy()
            // Checked before isRemoving, so a fragment removed after its state was saved keeps its
            // presenters and only resets the flag.
            isStateSaved -> isStateSaved = false
            isRemoving || parentRemoving -> mvpDelegate.onDestroy()
        }
        lifecycleListeners?.clear()
        // From here on, setLifecycleListener and removeLifecycleListener do nothing.
        lifecycleListeners = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleListeners?.toList()?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        lifecycleListeners?.add(lifecycleListener)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        lifecycleListeners?.remove(lifecycleListener)
    }

    /**
     * This call and the ones below it throw if the fragment has no BaseComponentActivity host at
     * that moment.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) = baseActivity.setAlertDismissListener(doOnDismiss)

    override fun handleError(error: Throwable) = baseActivity.handleError(error)

    override fun showAlertDialog(message: String) = baseActivity.showAlertDialog(message)

    override fun showAlertDialog(alert: Alert) = baseActivity.showAlertDialog(alert)

    override fun hideAlertDialog() = baseActivity.hideAlertDialog()

    override fun showProgressDialog(message: String?) = baseActivity.showProgressDialog(message)

    override fun hideProgressDialog() = baseActivity.hideProgressDialog()
}
