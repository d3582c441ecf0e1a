/*
 * Queues each call made on SelectPlaceView as a Moxy command and forwards it at once to every
 * attached view, so a view that attaches later is rebuilt by replaying the queue. Each override
 * builds a command holding its arguments, passes it to viewCommands.beforeApply, returns early
 * when hasNotView() is true, calls each view, and then passes the command to afterApply. The inner
 * command classes store those arguments and repeat the same call in apply during a replay. Which
 * strategy a command uses decides whether it stays in the queue after delivery.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlaceData
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData
import ru.talneren.superdom.data.http.model.response.data.FilterData
import ru.talneren.superdom.data.http.model.response.data.RegistrationAndPlaceClass
import ru.talneren.superdom.data.http.model.response.data.SinglePayData
import ru.talneren.superdom.presentation.presenter.CompanyModel

/**
 * Every command here but openNewPlaceActivity uses AddToEndStrategy. The queue keeps each call in
 * the order it was made, and a newly attached view receives all of them again, oldest first. A
 * later call of the same kind never replaces or removes an earlier one.
 */
class `SelectPlaceView$$State` : MvpViewState<SelectPlaceView>(), SelectPlaceView {

    override fun openNewPlaceActivity(usersRegistrations: List<CurrentCustomerRegistrationData>) {
        val command = OpenNewPlaceActivityCommand(usersRegistrations)
        // The command enters the queue here even when no view is attached, so a view that attaches
        // later still receives exactly one openNewPlaceActivity call.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the one-execution command stays queued until some
        // view receives it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openNewPlaceActivity(usersRegistrations)
        }

        // For the one-execution strategy, this is the step that removes the command from the
        // queue. Without it, every later attach would open the new-place screen again.
        viewCommands.afterApply(command)
    }

    override fun updateViewState(
        usersPlaces: List<CurrentCustomerPlaceData>,
        usersRegistrations: List<CurrentCustomerRegistrationData>,
        currentBuilding: String,
        currentPlace: String
    ) {
        // All four arguments travel in one command, so a replay passes places, registrations and
        // both current names together. Two calls made before a view attaches replay as two
        // separate updateViewState calls.
        val command = UpdateViewStateCommand(usersPlaces,usersRegistrations, currentBuilding,currentPlace)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateViewState(usersPlaces, usersRegistrations, currentBuilding,currentPlace)
        }

        viewCommands.afterApply(command)
    }

    override fun setAdapterData(items: ArrayList<RegistrationAndPlaceClass>) {
        // The command keeps the ArrayList object it was given, not a snapshot, so items added to
        // that list after this call are also seen when the queue replays it.
        val command = SetAdapterDataCommand(items)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAdapterData(items)
        }

        viewCommands.afterApply(command)
    }

    override fun showNoPlaces() {
        // Nothing here removes showNoPlaces once it is queued. A view that attaches after a later
        // setAdapterData still receives showNoPlaces first, then the adapter data.
        val command = ShowNoPlacesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoPlaces()
        }

        viewCommands.afterApply(command)
    }

    override fun showPlaceError() {
        // showPlaceError and showError are separate commands, so a view that attaches later
        // receives each of them as often as it was called.
        val command = ShowPlaceErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPlaceError()
        }

        viewCommands.afterApply(command)
    }

    override fun showBottomSheet() {
        // Because this command stays queued, each view that attaches later receives
        // showBottomSheet again as part of the replay.
        val command = ShowBottomSheetCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showBottomSheet()
        }

        viewCommands.afterApply(command)
    }

    override fun setSinglePayTitle(title: String) {
        // Example: setSinglePayTitle("A") and then setSinglePayTitle("B") replay as two calls, and
        // the view receives "B" last.
        val command = SetSinglePayTitleCommand(title)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setSinglePayTitle(title)
        }

        viewCommands.afterApply(command)
    }

    override fun updateButton(singlePayData: SinglePayData) {
        // The command holds the same SinglePayData object it was passed, so the replay uses that
        // object in whatever state it has when replayed.
        val command = UpdateButtonCommand(singlePayData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateButton(singlePayData)
        }

        viewCommands.afterApply(command)
    }

    override fun setCompanyTitle(title: String) {
        // A setCompanyTitle queued before hideCompanyCard replays before it, so on attach the view
        // sets the title first and only then hides the card.
        val command = SetCompanyTitleCommand(title)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCompanyTitle(title)
        }

        viewCommands.afterApply(command)
    }

    override fun hideCompanyCard() {
        // The queue has no command that cancels this one, so once queued it is replayed to every
        // view that attaches later.
        val command = HideCompanyCardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideCompanyCard()
        }

        viewCommands.afterApply(command)
    }

    override fun initRecycler(filterItems: ArrayList<FilterData>) {
        // The filter list is kept by reference, like the other list arguments, so a replay passes
        // the list as it stands at replay time.
        val command = InitRecyclerCommand(filterItems)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.initRecycler(filterItems)
        }

        viewCommands.afterApply(command)
    }

    override fun showSelectCompany(companyModels: ArrayList<CompanyModel>) {
        // Each call adds one more ShowSelectCompanyCommand, so repeated calls replay the company
        // selection once per call, in call order.
        val command = ShowSelectCompanyCommand(companyModels)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSelectCompany(companyModels)
        }

        viewCommands.afterApply(command)
    }

    override fun updatePlacesOrRegistrationsAdapter(position: Int) {
        // Example: calls with positions 2 and then 5 replay as two adapter updates, 2 first and
        // then 5.
        val command = UpdatePlacesOrRegistrationsAdapterCommand(position)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updatePlacesOrRegistrationsAdapter(position)
        }

        viewCommands.afterApply(command)
    }

    override fun setVisibleButtonRegistration(isVisible: Boolean) {
        // Example: true and then false both stay queued, and a new view applies them in that
        // order, ending after the false call.
        val command = SetVisibleButtonRegistrationCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setVisibleButtonRegistration(isVisible)
        }

        viewCommands.afterApply(command)
    }


    override fun setErrorMessage(title: String, message: String) {
        // title and message are stored together in one command and replayed as a pair; they are
        // never merged with earlier error calls.
        val command = SetErrorMessageCommand(title, message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setErrorMessage(title, message)
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        // showProgress, showContent and showError are all appended. A view that attaches after
        // progress, content, progress replays all three and ends on the progress call.
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun showContent() {
        // Replaying showContent does not remove an earlier showProgress from the queue; both stay
        // queued and run in call order.
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showContent()
        }

        viewCommands.afterApply(command)
    }

    override fun showError() {
        // showError is appended too, so a view that attaches after an error and a later
        // showContent receives the error first and the content second.
        val command = ShowErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError()
        }

        viewCommands.afterApply(command)
    }

    /**
     * As a OneExecution command, this leaves the queue once delivered, so a view attached later
     * does not open the new-place screen again.
     */
    inner class OpenNewPlaceActivityCommand(val usersRegistrations: List<CurrentCustomerRegistrationData>) :
            ViewCommand<SelectPlaceView>("openNewPlaceActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.openNewPlaceActivity(usersRegistrations)
        }
    }

    /**
     * Stores both lists and both strings exactly as received, and apply passes them on in the same
     * order as the interface method.
     */
    inner class UpdateViewStateCommand(val usersPlaces: List<CurrentCustomerPlaceData>,val usersRegistrations: List<CurrentCustomerRegistrationData>,
                                       val currentBuilding: String, val currentPlace: String) :
            ViewCommand<SelectPlaceView>("updateViewState", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.updateViewState(usersPlaces,usersRegistrations,currentBuilding,currentPlace)
        }
    }

    /**
     * Holds the caller's ArrayList itself, so the data seen during a replay depends on that list's
     * contents at replay time.
     */
    inner class SetAdapterDataCommand(val items: ArrayList<RegistrationAndPlaceClass>) :
            ViewCommand<SelectPlaceView>("setAdapterData", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.setAdapterData(items)
        }
    }

    inner class ShowNoPlacesCommand : ViewCommand<SelectPlaceView>("showNoPlaces", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showNoPlaces()
        }
    }

    inner class ShowPlaceErrorCommand : ViewCommand<SelectPlaceView>("showPlaceError", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showPlaceError()
        }
    }

    inner class ShowBottomSheetCommand : ViewCommand<SelectPlaceView>("showBottomSheet", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showBottomSheet()
        }
    }

    inner class SetSinglePayTitleCommand(val title: String) :
            ViewCommand<SelectPlaceView>("setSinglePayTitle", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.setSinglePayTitle(title)
        }
    }

    inner class UpdateButtonCommand(val singlePayData: SinglePayData) :
            ViewCommand<SelectPlaceView>("updateButton", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.updateButton(singlePayData)
        }
    }

    inner class SetCompanyTitleCommand(val title: String):
            ViewCommand<SelectPlaceView>("setCompanyTitle", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.setCompanyTitle(title)
        }
    }

    inner class HideCompanyCardCommand: ViewCommand<SelectPlaceView>("hideCompanyCard", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.hideCompanyCard()
        }
    }

    inner class InitRecyclerCommand(val filterItems: ArrayList<FilterData>):
            ViewCommand<SelectPlaceView>("initRecycler", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.initRecycler(filterItems)
        }
    }

    inner class ShowSelectCompanyCommand(val companyModels: ArrayList<CompanyModel>):
            ViewCommand<SelectPlaceView>("showSelectCompany", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showSelectCompany(companyModels)
        }
    }

    /**
     * Stores only the index. On replay apply repeats the update with that index against whatever
     * data the view holds then.
     */
    inner class UpdatePlacesOrRegistrationsAdapterCommand(val position: Int):
            ViewCommand<SelectPlaceView>("updatePlacesOrRegistrationsAdapter", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.updatePlacesOrRegistrationsAdapter(position)
        }
    }

    inner class SetVisibleButtonRegistrationCommand(val isVisible: Boolean):
            ViewCommand<SelectPlaceView>("setVisibleButtonRegistration", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.setVisibleButtonRegistration(isVisible)
        }
    }

    /**
     * Same as the interface call: the title and message are passed to the view unchanged, in that
     * order.
     */
    inner class SetErrorMessageCommand(val title: String, val message: String):
            ViewCommand<SelectPlaceView>("setErrorMessage", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.setErrorMessage(title, message)
        }
    }

    inner class ShowProgressCommand : ViewCommand<SelectPlaceView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showProgress()
        }
    }

    inner class ShowContentCommand : ViewCommand<SelectPlaceView>("showContent", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showContent()
        }
    }

    /**
     * The command takes no arguments, so apply simply calls showError again each time the queue is
     * replayed.
     */
    inner class ShowErrorCommand : ViewCommand<SelectPlaceView>("showError", AddToEndStrategy::class.java) {
        override fun apply(view: SelectPlaceView) {
            view.showError()
        }
    }
}
