/*
 * An empty class holding a nested callback that receives a list of image strings.
 */
package ru.talneren.superdom.presentation.adapter

class SectionInfoAdapter {

    interface ActionListener {

        fun openImages(images: List<String>)
    }
}
