/*
 * Base dialog fragment that drives a Moxy MvpDelegate from the fragment lifecycle and forwards
 * alert, progress and error calls to the hosting BaseComponentActivity. The delegate is created on
 * first use, attached in onStart and onResume, and detached in onStop, onSaveInstanceState and
 * onDestroyView. It is destroyed only when the activity finishes or this fragment or an ancestor
 * is being removed, and a saved-state flag skips destruction right after a state save. Registered
 * MvpLifecycleListeners receive start, resume, pause, stop and activity-result callbacks until
 * onDestroy drops the set.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import com.arellomobile.mvp.MvpDelegate
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.ui.activity.base.BaseComponentActivity
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView
import com.altarel.plantsnapp.presentation.util.alert.Alert

abstract class BaseComponentDialogFragment<T : IBaseNavigatorView> : AppCompatDialogFragment(),
    IView
{
    // Set in onAttach from the host activity; reading it before attach throws because it is
    // lateinit.
    lateinit var navigableActivity: T
        private set

    private val mvpDelegate: MvpDelegate<BaseComponentDialogFragment<T>> by lazy {
        MvpDelegate(this)
    }

    // Nullable so onDestroy can drop it; afterwards add, remove and dispatch do nothing through
    // the safe calls.
    private var lifecycleListeners: MutableSet<MvpLifecycleListener>? = HashSet<MvpLifecycleListener>()

    private var isFragmentStateSaved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        // Tells a following onDestroy to keep the presenters; onStart and onResume clear the mark
        // again.
        isFragmentStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        // Detaching stops the delegate from applying view commands once the state has been saved.
        mvpDelegate.onDetach()
    }

    override fun onAttach(context: Context?)
    {
        super.onAttach(context)

        if (activity !is IBaseNavigatorView)
        {
            throw RuntimeException("Navigable activity must implement IBaseNavigatorView")
        }
        // Only IBaseNavigatorView is checked above, so the cast to the generic T is not verified
        // at runtime.
        navigableActivity = activity as T
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy()
    {
        super.onDestroy()

        val currentActivity = activity
        // A finishing activity will not bring this fragment back, so presenters are destroyed
        // without the other checks.
        if (currentActivity != null && currentActivity.isFinishing)
        {
            mvpDelegate.onDestroy()
            return
        }

        // A destroy right after a state save keeps the presenters; the flag is reset for the next
        // cycle.
        if (isFragmentStateSaved)
        {
            isFragmentStateSaved = false
            return
        }

        // Presenters are destroyed too when any parent fragment is being removed
        var needDestroy = false
        // Walks up the parent fragments, stopping at the first one being removed.
        var parent = parentFragment
        while (!needDestroy && parent != null)
        {
            needDestroy = parent.isRemoving
            parent = parent.parentFragment
        }

        if (isRemoving || needDestroy)
        {
            mvpDelegate.onDestroy()
        }

        // Listeners are dropped only on this path; both early returns above leave the set in
        // place.
        lifecycleListeners?.clear()
        lifecycleListeners = null
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener)
    {
        lifecycleListeners?.add(lifecycleListener)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener)
    {
        lifecycleListeners?.remove(lifecycleListener)
    }

    override fun onStart()
    {
        super.onStart()
        isFragmentStateSaved = false
        mvpDelegate.onAttach()

        lifecycleListeners?.forEach { it.onStart() }
    }

    override fun onResume()
    {
        super.onResume()
        isFragmentStateSaved = false
        mvpDelegate.onAttach()

        lifecycleListeners?.forEach { it.onResume() }
    }

    override fun onPause()
    {
        super.onPause()
        lifecycleListeners?.forEach { it.onPause() }
    }

    override fun onStop()
    {
        super.onStop()
        mvpDelegate.onDetach()

        lifecycleListeners?.forEach { it.onStop() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleListeners?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }


    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?)
    {
        getBaseComponentActivity().setAlertDismissListener(doOnDismiss)
    }

    //
    //Error handling
    //

    override fun handleError(throwable: Throwable)
    {
        getBaseComponentActivity().handleError(throwable)
    }

    //
    //Alert show/hide
    //

    override fun showAlertDialog(message: String)
    {
        getBaseComponentActivity().showAlertDialog(message)
    }

    override fun showAlertDialog(alert: Alert)
    {
        getBaseComponentActivity().showAlertDialog(alert)
    }

    override fun hideAlertDialog()
    {
        getBaseComponentActivity().hideAlertDialog()
    }

    //
    //Progress dialog show/hide
    //

    override fun showProgressDialog(message: String?) {
        getBaseComponentActivity().showProgressDialog(message)
    }

    override fun hideProgressDialog()
    {
        getBaseComponentActivity().hideProgressDialog()
    }

    // Every UI delegate above goes through this check, so hosting the fragment in another activity
    // throws on the first alert, progress or error call.
    private fun getBaseComponentActivity(): BaseComponentActivity
    {
        if (activity !is BaseComponentActivity)
        {
            throw RuntimeException("BaseComponentFragment must be used in BaseComponentActivity")
        }
        return activity as BaseComponentActivity
    }
}
