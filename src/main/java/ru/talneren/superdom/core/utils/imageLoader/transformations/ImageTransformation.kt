package ru.talneren.superdom.core.utils.imageLoader.transformations

/**
 * A transformation applied to the loaded bitmap.
 */
sealed class ImageTransformation
