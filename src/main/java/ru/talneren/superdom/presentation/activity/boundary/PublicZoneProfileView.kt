/*
 * Declares the profile screen's view contract for Moxy. The interface-level AddToEndSingleStrategy
 * keeps one call per method and replays it to a newly attached view. The three methods marked
 * SkipStrategy act only on the views attached when they are called.
 */
package ru.talneren.superdom.presentation.activity.boundary

import java.util.ArrayList
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talneren.superdom.construction.main.domain.models.ShowCaseAuthButton
import ru.talneren.superdom.construction.profile.domain.model.ProfileButton
import ru.talneren.superdom.construction.profile.domain.model.ProfileButtonActionEnum
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerRegistrationData

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface PublicZoneProfileView : MvpView {

    fun updateBootstrapDataSuccess()

    fun showContent()

    fun showProgress()

    fun showError(title: String?, message: String)

    /**
     * Overrides the interface strategy, so favorites is not opened again when a view re-attaches.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showFavorites()

    fun fillTitle(shortName: String?, imageUrl: String?, phoneNumber: String?)

    fun initActionButton(authButton: ShowCaseAuthButton?, description: String?)

    /**
     * Navigation calls such as this one keep the stored strategy, so unlike goLogin they are
     * replayed after the view is recreated.
     */
    fun goOrderRequest(registrations: List<CurrentCustomerRegistrationData>?)

    fun goDetail(moreDetailText: String?)

    fun openService()

    @StateStrategyType(value = SkipStrategy::class)
    fun goLogin()

    fun hideActionButton()

    @StateStrategyType(value = SkipStrategy::class)
    fun showCompare()

    fun initProfileActionButton(profileButtonAction: ProfileButtonActionEnum?)

    fun openLoyaltyProgram()

    fun openAboutCompany()

    /**
     * The list type is a mutable ArrayList, and the state keeps that same instance to replay.
     */
    fun initAdapter(items: ArrayList<ProfileButton>)
}
