/*
 * Builds a horizontal row in code: a vertical column with the title above the subtitle, then an
 * end-aligned text. The three setters only change text, and passing null leaves that text empty.
 */
package ru.talneren.superdom.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A payment row: a title with a subtitle under it on the left, a text on the right.
 */
class PaymentInfoView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val subtitle = TextView(context)
    private val right = TextView(context).apply { gravity = Gravity.END }

    init {
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subtitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right)
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }

    fun setRightText(text: String?) {
        right.text = text
    }
}
