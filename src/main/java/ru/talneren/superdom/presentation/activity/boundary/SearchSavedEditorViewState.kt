/*
 * Records each call a presenter makes on SearchSavedEditorView as a Moxy command and forwards it
 * to every attached view, so a view that attaches later can be brought up to date by replaying the
 * queue. Every override follows the same order: build the command, pass it to
 * viewCommands.beforeApply so its strategy can update the queue, stop if no view is attached, call
 * each view directly, then call afterApply. The first six commands use AddToEndSingleStrategy,
 * which keeps only the newest command of each class. The last four use AddToEndStrategy, which
 * keeps every call.
 */
package ru.talneren.superdom.presentation.activity.boundary

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy

/**
 * Holds no state of its own beyond the inherited command queue and the set of attached views,
 * which all the methods below share.
 */
class `SearchSavedEditorView$$State` : MvpViewState<SearchSavedEditorView>(), SearchSavedEditorView {
    override fun successSave(filterFavoriteId: String) {
        val command = SuccessSaveCommand(filterFavoriteId)
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached. With AddToEndSingleStrategy, successSave("a") followed by successSave("b")
        // leaves a single queued command holding "b".
        viewCommands.beforeApply(command)

        // With no view attached the method returns here and skips afterApply, because nothing was
        // delivered; the queued command reaches the next view when it attaches.
        if (hasNotView()) {
            return
        }

        // Attached views get the call directly, not through command.apply; apply is only used when
        // the queue is replayed.
        for (view in views) {
            view.successSave(filterFavoriteId)
        }

        // afterApply gives the strategy a chance to drop the command after delivery; under
        // AddToEndSingleStrategy it stays queued for later views.
        viewCommands.afterApply(command)
    }

    override fun showSearchSaveInputField(defaultName: String) {
        val command = ShowSearchSaveInputFieldCommand(defaultName)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSearchSaveInputField(defaultName)
        }

        viewCommands.afterApply(command)
    }

    override fun removeSavedButtonVisibility(isVisible: Boolean) {
        // Because replacement goes by command class, only the last visibility survives: false and
        // then true leave one queued command holding true.
        val command = RemoveSavedButtonVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.removeSavedButtonVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun deleteSuccess() {
        val command = DeleteSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.deleteSuccess()
        }

        viewCommands.afterApply(command)
    }

    override fun updateSuccess() {
        val command = UpdateSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updateSuccess()
        }

        viewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideKeyboard()
        }

        viewCommands.afterApply(command)
    }

    override fun setErrorMessage(title: String, message: String) {
        // This command is appended rather than replaced, so three errors raised before a view
        // attaches are all replayed to it, in call order.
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
        // Progress, content and error commands are all appended, so a view that attaches after
        // progress, content, progress replays all three transitions and ends on progress.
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
     * Keeps the id so the queue can repeat the same call in apply when a view attaches.
     */
    inner class SuccessSaveCommand(val filterFavoriteId: String) :
            ViewCommand<SearchSavedEditorView>("successSave", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.successSave(filterFavoriteId)
        }
    }

    inner class ShowSearchSaveInputFieldCommand(val defaultName: String) :
            ViewCommand<SearchSavedEditorView>("showSearchSaveInputField", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.showSearchSaveInputField(defaultName)
        }
    }

    inner class RemoveSavedButtonVisibilityCommand(val isVisible: Boolean) :
            ViewCommand<SearchSavedEditorView>("removeSavedButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.removeSavedButtonVisibility(isVisible)
        }
    }

    inner class DeleteSuccessCommand :
            ViewCommand<SearchSavedEditorView>("deleteSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.deleteSuccess()
        }
    }

    inner class UpdateSuccessCommand :
            ViewCommand<SearchSavedEditorView>("updateSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.updateSuccess()
        }
    }

    inner class HideKeyboardCommand :
            ViewCommand<SearchSavedEditorView>("hideKeyboard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.hideKeyboard()
        }
    }

    /**
     * From here on the commands use AddToEndStrategy instead of AddToEndSingleStrategy, so earlier
     * commands of the same class are not removed.
     */
    inner class SetErrorMessageCommand(val title: String, val message: String):
            ViewCommand<SearchSavedEditorView>("setErrorMessage", AddToEndStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.setErrorMessage(title, message)
        }
    }

    inner class ShowProgressCommand : ViewCommand<SearchSavedEditorView>("showProgress", AddToEndStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.showProgress()
        }
    }

    inner class ShowContentCommand : ViewCommand<SearchSavedEditorView>("showContent", AddToEndStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.showContent()
        }
    }

    inner class ShowErrorCommand : ViewCommand<SearchSavedEditorView>("showError", AddToEndStrategy::class.java) {
        override fun apply(view: SearchSavedEditorView) {
            view.showError()
        }
    }
}
