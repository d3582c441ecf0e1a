/*
 * Sends Glide load events to request callbacks instead of to a view. Placeholder, loaded and error
 * drawables go to onChange, and the outcome is reported through onSuccess or onError.
 */
package ru.talneren.superdom.core.utils.imageLoader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.talneren.superdom.core.utils.imageLoader.Request

internal class DrawableTargetImpl(
    val request: Request,
) : CustomTarget<Drawable>() {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // A load with no placeholder configured reports nothing when it starts.
        placeholder ?: return
        request.onChange.invoke(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // onChange gets the drawable before onSuccess, so a listener on both sees the image first
        // and the completion second.
        request.onChange.invoke(resource)
        request.onSuccess.invoke(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        errorDrawable?.let(request.onChange)
        request.onError.invoke()
    }

    /**
     * Clearing passes nothing on, so the last drawable sent to onChange is not withdrawn.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
