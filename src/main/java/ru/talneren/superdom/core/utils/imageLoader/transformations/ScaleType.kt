/*
 * Lists four image scaling modes; Request.Builder defaults to FIT.
 */
package ru.talneren.superdom.core.utils.imageLoader.transformations

enum class ScaleType {
    FIT,
    CENTER_INSIDE,
    CROP_INSIDE,
    CIRCLE_CROP,
}
