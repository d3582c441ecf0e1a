/*
 * Holds one section value whose selection starts false and can be changed.
 */
package ru.talneren.superdom.core.base.domain.model

data class SectionValueItem(
    var isSelected: Boolean = false,
)
