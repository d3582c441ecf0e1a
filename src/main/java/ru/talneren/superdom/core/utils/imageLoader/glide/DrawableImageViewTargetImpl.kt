/*
 * Binds an image request to its ImageView through Glide's drawable target. The parent class first
 * puts the loaded or error drawable on the view, and then the request's onSuccess or onError
 * callback runs.
 */
package ru.talneren.superdom.core.utils.imageLoader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import ru.talneren.superdom.core.utils.imageLoader.Request

internal class DrawableImageViewTargetImpl(
    val request: Request,
    ) : DrawableImageViewTarget(request.imageView) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        request.onError.invoke()
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        request.onSuccess.invoke(resource)
    }
}
