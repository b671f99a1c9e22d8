/*
 * Turns web addresses in a TextView into CustomTabsURLSpan links. Linkify first marks the URLs in
 * the view's own text with URLSpans. Each one is then swapped for a custom span over the same
 * range, so a tap opens a Custom Tab. Views that are not TextViews get the source back unchanged.
 */
package com.altarel.plantsnapp.presentation.util.customtabs

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

class LinkTransformationMethod : TransformationMethod {

    override fun onFocusChanged(view: View, sourceText: CharSequence, focused: Boolean, direction: Int, previouslyFocusedRect: Rect) {}

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        if (view is TextView) {
            Linkify.addLinks(view, Linkify.WEB_URLS)
            val text = view.text
            // Spans can only be replaced on Spannable text, so any other text is returned as it
            // is.
            val span = text as? Spannable ?: return view.text
            val spans = span.getSpans(0, view.length(), URLSpan::class.java)
            var i = spans.size
            // Because of the pre-decrement, i runs from size-1 down to 0, and an empty array skips
            // the loop.
            while (--i >= 0) {
                val oldSpan = spans[i]
                val start = span.getSpanStart(oldSpan)
                val end = span.getSpanEnd(oldSpan)
                val url = oldSpan.url
                span.removeSpan(oldSpan)
                span.setSpan(CustomTabsURLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return span
        }
        return source
    }
}
