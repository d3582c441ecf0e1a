/*
 * Describes one image load. Builder starts from the URL, the caller's lambda sets its mutable
 * fields, and build copies them into a Request of read-only properties. The defaults are no target
 * view, no-op callbacks, no placeholder or error image, FIT scaling and no transformations, so a
 * builder left untouched still builds a complete request.
 */
package ru.talneren.superdom.core.utils.imageLoader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import ru.talneren.superdom.core.utils.imageLoader.transformations.ImageTransformation
import ru.talneren.superdom.core.utils.imageLoader.transformations.ScaleType

class Request(
    val url: String,
    val imageView: ImageView?,
    val onChange: (Drawable) -> Unit,
    val onSuccess: (Drawable) -> Unit,
    val onError: () -> Unit,
    val placeholderDrawable: Drawable?,
    val placeholderResId: Int?,
    val errorResId: Int?,
    val scaleType: ScaleType,
    val transformations: List<ImageTransformation>,
) {

    class Builder(private val url: String) {
        var imageView: ImageView? = null
        var onChange: (Drawable) -> Unit = {}
        var onSuccess: (Drawable) -> Unit = {}
        var onError: () -> Unit = {}
        var placeholderDrawable: Drawable? = null
        var placeholderResId: Int? = null
        var errorResId: Int? = null
        var scaleType: ScaleType = ScaleType.FIT
        var transformations: List<ImageTransformation> = emptyList()

        /**
         * Reads the fields when called, so later assignments to the builder don't change a Request
         * already built.
         */
        fun build() = Request(
            url,
            imageView,
            onChange,
            onSuccess,
            onError,
            placeholderDrawable,
            placeholderResId,
            errorResId,
            scaleType,
            transformations,
        )
    }
}
