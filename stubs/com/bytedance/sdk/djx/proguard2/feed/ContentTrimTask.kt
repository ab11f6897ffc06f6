// Stand-in for the content SDK's text trim task (vendor SDK, not served by a registry).
package com.bytedance.sdk.djx.proguard2.feed

import android.widget.TextView

/** Cuts the text view's text to the lines that its laid-out height shows. */
class ContentTrimTask(private val textView: TextView) : Runnable {
    override fun run() {
        val layout = textView.layout ?: return
        val height = textView.height - textView.paddingTop - textView.paddingBottom
        var lines = 0
        while (lines < layout.lineCount && layout.getLineBottom(lines) <= height) lines++
        if (lines in 1 until layout.lineCount) {
            textView.text = textView.text.subSequence(0, layout.getLineEnd(lines - 1))
        }
    }
}
