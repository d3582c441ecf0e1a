/*
 * Holds one mortgage application's status, titles and bank icon list, every field optional and
 * defaulting to null.
 */
package ru.talneren.superdom.data.http.model.response.data

data class MortgageApplicationItem(
    val statusColor: String? = null,
    val statusTitle: String? = null,
    val title: String? = null,
    val statusDescription: String? = null,
    val subtitle: String? = null,
    val bankIcons: List<String>? = null,
)
