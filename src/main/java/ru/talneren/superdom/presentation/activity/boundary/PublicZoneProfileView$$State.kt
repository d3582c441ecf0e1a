/*
 * Stands between a presenter and any attached PublicZoneProfileView instances. Each interface call
 * is wrapped in a command object, recorded in viewCommands, forwarded to every attached view and
 * then marked applied. Commands that their strategy keeps are replayed to a view that attaches
 * later, so a recreated screen gets back its title, buttons, adapter and last progress, content or
 * error state. Every method follows the same order: beforeApply, the hasNotView check, the call on
 * each view, then afterApply. Each nested command holds the call's arguments, a tag equal to the
 * method name and the strategy named by the interface's annotations.
 */
package ru.talneren.superdom.presentation.activity.boundary

import java.util.ArrayList
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.talneren.superdom.construction.main.domain.models.ShowCaseAuthButton
import ru.talneren.superdom.construction.profile.domain.model.ProfileButton
import ru.talneren.superdom.construction.profile.domain.model.ProfileButtonActionEnum
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData

class `PublicZoneProfileView$$State` : MvpViewState<PublicZoneProfileView>(), PublicZoneProfileView {

    override fun updateBootstrapDataSuccess() {
        val command = UpdateBootstrapDataSuccessCommand()
        // beforeApply runs before the view check so the command is recorded even when no view is
        // attached. Under AddToEndSingleStrategy, an earlier command with the same tag is removed
        // first, so only the latest one is kept.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here, and afterApply is not called. Whatever
        // beforeApply stored waits in viewCommands to be replayed on attach.
        if (hasNotView()) return

        views.forEach {
            it.updateBootstrapDataSuccess()
        }

        // afterApply is reached only after every attached view has handled the call.
        viewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        // showContent, showProgress and showError have different tags, so all three can be queued
        // at once and replay in their last-issued order. For example, progress, content, progress
        // leaves the queue as content then progress, so a re-attached view ends up showing
        // progress.
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showContent()
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showProgress()
        }

        viewCommands.afterApply(command)
    }

    override fun showError(title: String?, message: String) {
        // Title and message are captured in the command, so a replay shows a late-attaching view
        // the same error text.
        val command = ShowErrorCommand(title, message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showError(title, message)
        }

        viewCommands.afterApply(command)
    }

    override fun showFavorites() {
        // Under SkipStrategy nothing is stored, so a showFavorites issued while no view is
        // attached is simply dropped.
        val command = ShowFavoritesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showFavorites()
        }

        viewCommands.afterApply(command)
    }

    override fun fillTitle(shortName: String?, imageUrl: String?, phoneNumber: String?) {
        val command = FillTitleCommand(shortName, imageUrl, phoneNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.fillTitle(shortName, imageUrl, phoneNumber)
        }

        viewCommands.afterApply(command)
    }

    override fun initActionButton(authButton: ShowCaseAuthButton?, description: String?) {
        val command = InitActionButtonCommand(authButton, description)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.initActionButton(authButton, description)
        }

        viewCommands.afterApply(command)
    }

    override fun goOrderRequest(registrations: List<CurrentCustomerRegistrationData>?) {
        // The command holds the registrations list reference. Because it is kept, this navigation
        // is repeated for every view that attaches later.
        val command = GoOrderRequestCommand(registrations)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.goOrderRequest(registrations)
        }

        viewCommands.afterApply(command)
    }

    override fun goDetail(moreDetailText: String?) {
        val command = GoDetailCommand(moreDetailText)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.goDetail(moreDetailText)
        }

        viewCommands.afterApply(command)
    }

    override fun openService() {
        val command = OpenServiceCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.openService()
        }

        viewCommands.afterApply(command)
    }

    override fun goLogin() {
        // goLogin uses SkipStrategy, so it reaches only the views attached right now and is never
        // replayed.
        val command = GoLoginCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.goLogin()
        }

        viewCommands.afterApply(command)
    }

    override fun hideActionButton() {
        val command = HideActionButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.hideActionButton()
        }

        viewCommands.afterApply(command)
    }

    override fun showCompare() {
        // Like goLogin, showCompare is delivered only to views attached at call time.
        val command = ShowCompareCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showCompare()
        }

        viewCommands.afterApply(command)
    }

    override fun initProfileActionButton(profileButtonAction: ProfileButtonActionEnum?) {
        val command = InitProfileActionButtonCommand(profileButtonAction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.initProfileActionButton(profileButtonAction)
        }

        viewCommands.afterApply(command)
    }

    override fun openLoyaltyProgram() {
        val command = OpenLoyaltyProgramCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.openLoyaltyProgram()
        }

        viewCommands.afterApply(command)
    }

    override fun openAboutCompany() {
        val command = OpenAboutCompanyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.openAboutCompany()
        }

        viewCommands.afterApply(command)
    }

    override fun initAdapter(items: ArrayList<ProfileButton>) {
        // The command keeps the same ArrayList instance it was given, so changes made to that list
        // later show up when it is replayed.
        val command = InitAdapterCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.initAdapter(items)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The fixed tag initAdapter lets AddToEndSingleStrategy replace an older adapter command with
     * a newer one.
     */
    class InitAdapterCommand(val items: ArrayList<ProfileButton>) : ViewCommand<PublicZoneProfileView>(
        "initAdapter",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.initAdapter(items)
        }
    }

    class OpenAboutCompanyCommand : ViewCommand<PublicZoneProfileView>(
        "openAboutCompany",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.openAboutCompany()
        }
    }

    class OpenLoyaltyProgramCommand : ViewCommand<PublicZoneProfileView>(
        "openLoyaltyProgram",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.openLoyaltyProgram()
        }
    }

    /**
     * A null profileButtonAction is stored and replayed just like a real value.
     */
    class InitProfileActionButtonCommand(val profileButtonAction: ProfileButtonActionEnum?) : ViewCommand<PublicZoneProfileView>(
        "initProfileActionButton",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.initProfileActionButton(profileButtonAction)
        }
    }

    /**
     * SkipStrategy here matches the annotation on showCompare. Nothing is stored, so apply is
     * never reached through replay.
     */
    class ShowCompareCommand : ViewCommand<PublicZoneProfileView>(
        "showCompare",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.showCompare()
        }
    }

    class HideActionButtonCommand : ViewCommand<PublicZoneProfileView>(
        "hideActionButton",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.hideActionButton()
        }
    }

    /**
     * Skipped, not stored. A login screen is opened only for views present at the moment of the
     * call.
     */
    class GoLoginCommand : ViewCommand<PublicZoneProfileView>(
        "goLogin",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.goLogin()
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so openService is repeated on each attach. A later
     * openService only moves it to the end of the queue.
     */
    class OpenServiceCommand : ViewCommand<PublicZoneProfileView>(
        "openService",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.openService()
        }
    }

    /**
     * The nullable text is stored as given and handed back unchanged on replay.
     */
    class GoDetailCommand(val moreDetailText: String?) : ViewCommand<PublicZoneProfileView>(
        "goDetail",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.goDetail(moreDetailText)
        }
    }

    class GoOrderRequestCommand(val registrations: List<CurrentCustomerRegistrationData>?) : ViewCommand<PublicZoneProfileView>(
        "goOrderRequest",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.goOrderRequest(registrations)
        }
    }

    /**
     * Both nullable arguments are replayed together. A second call replaces both values, since the
     * tag is shared.
     */
    class InitActionButtonCommand(
        val authButton: ShowCaseAuthButton?,
        val description: String?
    ) : ViewCommand<PublicZoneProfileView>(
        "initActionButton",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.initActionButton(authButton, description)
        }
    }

    /**
     * The latest title data replaces earlier title data, so a re-attached view shows only the most
     * recent name, image and phone.
     */
    class FillTitleCommand(
        val shortName: String?,
        val imageUrl: String?,
        val phoneNumber: String?
    ) : ViewCommand<PublicZoneProfileView>(
        "fillTitle",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.fillTitle(shortName, imageUrl, phoneNumber)
        }
    }

    /**
     * Mirrors the SkipStrategy annotation on showFavorites.
     */
    class ShowFavoritesCommand : ViewCommand<PublicZoneProfileView>(
        "showFavorites",
        SkipStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.showFavorites()
        }
    }

    /**
     * message is non-null while title may be null, matching the interface signature.
     */
    class ShowErrorCommand(val title: String?, val message: String) : ViewCommand<PublicZoneProfileView>(
        "showError",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.showError(title, message)
        }
    }

    /**
     * Shares the queue with ShowContentCommand and ShowErrorCommand. Whichever was issued last
     * runs last on replay.
     */
    class ShowProgressCommand : ViewCommand<PublicZoneProfileView>(
        "showProgress",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: PublicZoneProfileView) {
            view.showProgress()
        }
    }

    class ShowContentCommand : ViewCommand<PublicZoneProfileView>(
        "showContent",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PublicZoneProfileView) {
            view.showContent()
        }
    }

    /**
     * Stored once under its tag and replayed to each newly attached view.
     */
    class UpdateBootstrapDataSuccessCommand : ViewCommand<PublicZoneProfileView>(
        "updateBootstrapDataSuccess",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: PublicZoneProfileView) {
            view.updateBootstrapDataSuccess()
        }
    }
}
