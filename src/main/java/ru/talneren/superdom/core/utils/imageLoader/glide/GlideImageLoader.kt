/*
 * Loads images with Glide for callers that describe a request in a Request.Builder block. load
 * builds the Request and picks a view-bound target or a callback-only target, depending on whether
 * an ImageView is set. It then turns the request's placeholders, error image, scale type and
 * transformations into one Glide RequestBuilder. The RequestManager comes from the constructor's
 * context, so requests follow that context's Glide lifecycle.
 */
package ru.talneren.superdom.core.utils.imageLoader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import ru.talneren.superdom.core.utils.imageLoader.ImageLoader
import ru.talneren.superdom.core.utils.imageLoader.Request
import ru.talneren.superdom.core.utils.imageLoader.transformations.ImageTransformation
import ru.talneren.superdom.core.utils.imageLoader.transformations.RoundedCornersImage
import ru.talneren.superdom.core.utils.imageLoader.transformations.ScaleType

class GlideImageLoader(context: Context) : ImageLoader {

    private val requestManager: RequestManager = Glide.with(context)

    override fun load(
        url: String,
        parameters: (Request.Builder) -> Unit,
    ) {
        load(
            Request
                .Builder(url)
                .apply(parameters)
                .build()
        )
    }

    private fun load(request: Request) {
        // A null imageView selects DrawableTargetImpl, which hands drawables to the caller only
        // through onChange.
        val target = createTarget(request, request.imageView != null)

        build(request)?.into(target)
    }

    private fun createTarget(request: Request, isImageViewUsed: Boolean): Target<Drawable> {
        return if (isImageViewUsed) {
            DrawableImageViewTargetImpl(request)
        } else {
            DrawableTargetImpl(request)
        }
    }

    private fun build(request: Request): RequestBuilder<Drawable>? {
        // An empty url returns null, so into is never called and neither onSuccess nor onError
        // fires for that request.
        val url = request.url.takeIf(String::isNotEmpty) ?: return null

        // Each optional value leaves the builder unchanged when it is null. The drawable
        // placeholder is applied before the resource id, so when both are set the resource-id call
        // comes last.
        val requestBuilder = requestManager.load(url)
            .let { builder ->
                request.placeholderDrawable?.let(builder::placeholder) ?: builder
            }
            .let { builder ->
                request.placeholderResId?.let(builder::placeholder) ?: builder
            }
            .let { builder ->
                request.errorResId?.let(builder::error) ?: builder
            }
            .apply {
                when (request.scaleType) {
                    ScaleType.FIT -> fitCenter()
                    ScaleType.CENTER_INSIDE -> centerInside()
                    // CROP_INSIDE maps to centerCrop, which fills the target and cuts off the
                    // overflow, unlike CENTER_INSIDE.
                    ScaleType.CROP_INSIDE -> centerCrop()
                    ScaleType.CIRCLE_CROP -> circleCrop()
                }
            }

        // Transformations are combined into one MultiTransformation in list order. An empty list
        // skips transform altogether, leaving only the scale type setting.
        request.transformations
            .mapNotNull(::createTransformation)
            .takeIf(List<Transformation<*>>::isNotEmpty)
            ?.let(::MultiTransformation)
            ?.let(requestBuilder::transform)

        return requestBuilder
    }

    /**
     * The when has no else branch, so every ImageTransformation subtype needs a branch here. The
     * corner radius is passed to RoundedCorners unchanged.
     */
    private fun createTransformation(transformation: ImageTransformation): Transformation<Bitmap> =
        when (transformation) {
            is RoundedCornersImage -> RoundedCorners(transformation.cornerRadius)
        }
}
