/*
 * A transformation variant that carries a corner radius as an Int.
 */
package ru.talneren.superdom.core.utils.imageLoader.transformations

class RoundedCornersImage(val cornerRadius: Int) : ImageTransformation()
