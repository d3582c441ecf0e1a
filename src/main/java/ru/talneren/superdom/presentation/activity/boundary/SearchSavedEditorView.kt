/*
 * Declares the Moxy view for saving, updating and deleting a saved search. By default, Moxy keeps
 * only the latest call of each command in the view state and replays it to a reattached view. The
 * error message and the progress, content and error display commands are instead queued in call
 * order, and every call is kept.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface SearchSavedEditorView : MvpView {

    fun successSave(filterFavoriteId: String)

    fun showSearchSaveInputField(defaultName: String)

    fun removeSavedButtonVisibility(isVisible: Boolean)

    fun deleteSuccess()

    fun updateSuccess()

    fun hideKeyboard()

    @StateStrategyType(value = AddToEndStrategy::class)
    fun setErrorMessage(title: String, message: String)

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showProgress()

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showContent()

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showError()
}
