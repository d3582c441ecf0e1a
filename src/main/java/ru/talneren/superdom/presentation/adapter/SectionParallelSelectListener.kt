/*
 * Keeps a section's selection flags in step with a spinner. On each selection it clears isSelected
 * on every value, then sets it on the value at the spinner's selectedIndex rather than the passed
 * position.
 */
package ru.talneren.superdom.presentation.adapter

import com.jaredrummler.materialspinner.MaterialSpinner
import ru.talneren.superdom.core.base.domain.model.SectionsItem

internal class SectionParallelSelectListener<T>(
    private val section: SectionsItem,
    private val spinner: MaterialSpinner,
) : MaterialSpinner.OnItemSelectedListener<T> {

    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: T) {
        section.values?.forEach {
            it?.isSelected = false
        }
        section.values?.get(spinner.selectedIndex)?.isSelected = true
    }
}
