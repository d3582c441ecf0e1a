/*
 * Holds a section's optional image list and value list; elements of the value list may also be
 * null.
 */
package ru.talneren.superdom.core.base.domain.model

data class SectionsItem(
    val valueImages: List<String>? = null,
    val values: List<SectionValueItem?>? = null,
)
