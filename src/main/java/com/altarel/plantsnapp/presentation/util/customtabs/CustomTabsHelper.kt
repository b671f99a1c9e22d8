/*
 * Opens a link in a Custom Tab that uses the app's status bar color as its toolbar color and shows
 * the page title. If nothing handles the tab intent, it falls back to a browser chooser. A null
 * url does nothing.
 */
package com.altarel.plantsnapp.presentation.util.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.webkit.URLUtil

import com.altarel.plantsnapp.R

object CustomTabsHelper {

    fun openCustomTab(context: Context, url: String?) {
        var mUrl = url ?: return

        if (URLUtil.isValidUrl(url).not())
            mUrl = "http://$url"

        CustomTabsIntent.Builder()
                .apply {
                    setToolbarColor(ContextCompat.getColor(context, R.color.colorStatusBar))
                    setShowTitle(true)
                }
                .build()
                .apply {
                    val mIntent = Intent(intent).setData(Uri.parse(mUrl))
                    // launchUrl is used only if some activity resolves the tab's own intent with
                    // this data.
                    val resolveInfoList = context.packageManager.queryIntentActivities(mIntent, 0)

                    if (resolveInfoList.size > 0)
                        launchUrl(context, Uri.parse(mUrl))
                    else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_browser)))
                    }
                }
    }
}
