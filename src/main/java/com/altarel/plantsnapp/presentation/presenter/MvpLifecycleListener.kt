/*
 * Callbacks that mirror a host's start, stop, resume and pause events and its activity results,
 * for objects that follow a screen.
 */
package com.altarel.plantsnapp.presentation.presenter

import android.content.Intent

interface MvpLifecycleListener {
    fun onStart()
    fun onStop()
    fun onResume()
    fun onPause()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
