/*
 * Declares a loader whose caller fills a Request.Builder through a lambda.
 */
package ru.talneren.superdom.core.utils.imageLoader

interface ImageLoader {

    /**
     * Loads url as the parameters describe: into their ImageView, or to their callbacks.
     */
    fun load(url: String, parameters: (Request.Builder) -> Unit)
}
