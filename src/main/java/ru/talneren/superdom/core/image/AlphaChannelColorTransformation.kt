/*
 * Works as a Glide bitmap transformation. It takes a bitmap of the same size from the pool, fills
 * it white and draws the source over it, so transparent pixels come out white. Glide tells
 * transformations apart by equality, hash code and disk cache key. All three depend only on the
 * class and its fixed ID, so every instance counts as the same transformation and shares cached
 * results.
 */
package ru.talneren.superdom.core.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fills the transparent parts of an image (a flat plan) with white.
 */
class AlphaChannelColorTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Uses the source's own width and height rather than outWidth and outHeight.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        Canvas(result).run {
            drawColor(Color.WHITE)
            // Drawn after the white fill with a null paint, so the source blends over the white.
            drawBitmap(toTransform, 0f, 0f, null)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is AlphaChannelColorTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "ru.talneren.superdom.core.image.AlphaChannelColorTransformation"
    }
}
