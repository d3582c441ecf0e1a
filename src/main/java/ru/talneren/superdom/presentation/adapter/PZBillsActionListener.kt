/*
 * Declares a single callback through which a payment link string is passed.
 */
package ru.talneren.superdom.presentation.adapter

interface PZBillsActionListener {

    fun pay(link: String)
}
