/*
 * Drives the toolbar and navigation drawer by turning navigation, drawer and menu clicks into
 * router moves or bus events, and by pushing icon, menu and title changes to the view. Commands go
 * through viewState, so they are kept and replayed when a view attaches later. Every router call
 * uses the routerTag given at construction, and injection needs the current activity component.
 */
package com.drarenex.app.presentation.toolbar

import android.view.MenuItem
import com.arellomobile.mvp.InjectViewState
import com.drarenex.app.R
import com.drarenex.app.data.model.event.CheckMenuClickEvent
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.helper.ActivityStateDiffHelper
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BasePresenter

@InjectViewState
class ToolbarPresenter(private val routerTag: String) : BasePresenter<ToolbarView>() {

    init {
        log.debug("init, tag is: {}", routerTag)
    }

    /**
     * The current component must be an ActivityComponent, or this call throws ClassCastException.
     */
    override fun inject() {
        log.debug("inject. Current component is {}, Tag is: {}",
            Injector.activityComponents.current().hashCode(), routerTag)
        Injector.activityComponents.current().inject(this)
    }

    fun handleNavigationClick() {
        // With the drawer on, the view handles the tap; otherwise the tap acts as back and exits
        // the router for routerTag.
        if (stateManager.state.drawerEnabled) {
            viewState.handleNavigation()
        } else {
            back()
        }
    }

    fun handleDrawerItemClick(item: MenuItem) {
        // Item ids not listed here are ignored.
        when (item.itemId) {
            R.id.add_defibrillator -> addDefibrillator()
            R.id.my_profile -> myProfile()
            R.id.partners -> partners()
            R.id.terms -> terms()
        }
    }

    fun handleMenuItemClick(menuItem: MenuItem): Boolean {
        onMenuItemClick(menuItem)
        // Returns true for every item, so the click counts as handled even when onMenuItemClick
        // matches no id.
        return true
    }

    override fun back() {
        log.debug("back, tag is: {}", routerTag)
        getRouter(routerTag).exit()
    }

    override fun dispatchAppearance(helper: ActivityStateDiffHelper) {
        log.debug("dispatchAppearance")

        helper.ifToggleIconChanged {
            // BURGER shows the home icon, BACK the back arrow and EMPTY the fullscreen mode; any
            // other value changes nothing.
            when (it) {
                ToggleIcon.BURGER -> viewState.showHome()
                ToggleIcon.BACK -> viewState.showBack()
                ToggleIcon.EMPTY -> viewState.showFullscreen()
                else -> {
                }
            }
        }

        helper.ifMenuIconChanged {
            viewState.showMenu(it)
        }

        helper.ifTitleChanged {
            viewState.showTitle(it)
        }
    }

    private fun onMenuItemClick(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.ok -> onCheckClick()
        }
    }

    private fun onCheckClick() {
        // The presenter does not act on the check click itself; it only posts the event for bus
        // subscribers.
        eventBus.post(CheckMenuClickEvent())
    }

    private fun addDefibrillator() {
        log.debug("addDefibrillator")
        getRouter(routerTag).navigateTo(MainPages.ADD_DEFIBRILLATOR)
    }

    private fun myProfile() {
        log.debug("myProfile")
        getRouter(routerTag).navigateTo(MainPages.MY_ACCOUNT)
    }

    private fun terms() {
        log.debug("terms")
        // Unlike the other drawer targets, this call passes MainPages.ROUTER as a second argument
        // to navigateTo.
        getRouter(routerTag).navigateTo(MainPages.TERMS, MainPages.ROUTER)
    }

    private fun partners() {
        log.debug("partners")
        getRouter(routerTag).navigateTo(MainPages.PARTNERS)
    }
}
