/*
 * Declares an empty class that SelectPlaceView.updateButton takes as its argument.
 */
package ru.talneren.superdom.data.http.model.response.data

class SinglePayData
