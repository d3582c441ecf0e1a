/*
 * Declares an empty class; SelectPlaceView.showSelectCompany receives a list of it.
 */
package ru.talneren.superdom.presentation.presenter

class CompanyModel
