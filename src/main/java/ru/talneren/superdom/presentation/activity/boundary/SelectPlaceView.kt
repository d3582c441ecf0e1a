/*
 * Declares the Moxy view for choosing among the customer's places and registrations, with the
 * company card, single-payment button and filter list. Every command defaults to AddToEndStrategy,
 * so each call is queued in the view state and replayed in order to a view that reattaches.
 * openNewPlaceActivity is the exception: a one-execution command runs once and is not replayed, so
 * the navigation doesn't happen again when the screen comes back.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData
import ru.talneren.superdom.data.http.model.response.data.FilterData
import ru.talneren.superdom.data.http.model.response.data.RegistrationAndPlaceClass
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.presentation.presenter.CompanyModel

@StateStrategyType(value = AddToEndStrategy::class)
interface SelectPlaceView : MvpView {

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openNewPlaceActivity(usersRegistrations: List<CurrentCustomerRegistrationData>)

    /**
     * Both lists and the current building and place strings travel in one command, so a replay
     * restores them together.
     */
    fun updateViewState(
        usersPlaces: List<CurrentCustomerPlaceData>,
        usersRegistrations: List<CurrentCustomerRegistrationData>,
        currentBuilding: String,
        currentPlace: String
    )

    fun setAdapterData(items: ArrayList<RegistrationAndPlaceClass>)

    fun showNoPlaces()

    fun showPlaceError()

    fun showBottomSheet()

    fun setSinglePayTitle(title: String)

    fun updateButton(singlePayData: SinglePayData)

    fun setCompanyTitle(title: String)

    fun hideCompanyCard()

    fun initRecycler(filterItems: ArrayList<FilterData>)

    fun showSelectCompany(companyModels: ArrayList<CompanyModel>)

    fun updatePlacesOrRegistrationsAdapter(position: Int)

    fun setVisibleButtonRegistration(isVisible: Boolean)

    fun setErrorMessage(title: String, message: String)

    fun showProgress()

    fun showContent()

    fun showError()
}
