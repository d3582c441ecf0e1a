/*
 * Holds a listed property's address, plan, price and title texts as strings, plus three flags that
 * all default to false.
 */
package ru.talneren.superdom.data.http.model.response.item

data class ProjectObjectItem(
    val address: String? = null,
    val plan: String? = null,
    val price: String? = null,
    val title: String? = null,
    val pricePerMeter: String? = null,
    val inFavorite: Boolean = false,
    val hasCompare: Boolean = false,
    val inComparison: Boolean = false,
)
