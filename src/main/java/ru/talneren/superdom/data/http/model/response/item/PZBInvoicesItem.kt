/*
 * Holds one invoice's payment link, texts, total and deadline; all are nullable and default to
 * null.
 */
package ru.talneren.superdom.data.http.model.response.item

data class PZBInvoicesItem(
    val paymentLink: String? = null,
    val title: String? = null,
    val description: String? = null,
    val totalSum: Double? = null,
    /** Seconds since the epoch. */
    val mustPayUntil: Long? = null,
)
