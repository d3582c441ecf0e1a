/*
 * Click listener that, on a tap, hands the section's valueImages to the action listener. It does
 * nothing when either of them is null.
 */
package ru.talneren.superdom.presentation.adapter

import android.view.View
import ru.talneren.superdom.core.base.domain.model.SectionsItem

internal class SectionImagesClickListener(
    private val section: SectionsItem,
    private val actionListener: SectionInfoAdapter.ActionListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        section.valueImages?.let { valueImages ->
            actionListener?.openImages(valueImages)
        }
    }
}
