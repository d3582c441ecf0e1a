/*
 * Adds two extensions: a colour parse that returns transparent when parsing fails, and removal of
 * every RecyclerView item decoration.
 */
package ru.talneren.superdom.core.utils.extensions

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView

/**
 * A design system colour given by name ("green") or as "#RRGGBB"; an unknown one is transparent.
 */
fun String.getDesignSystemColorByString(context: Context): Int =
    try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        Color.TRANSPARENT
    }

fun RecyclerView.removeItemDecorations() {
    // Always removes index 0, because each removal shifts the rest down.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
