/*
 * Common base for presenters. During construction it runs the subclass's injection, optionally
 * registers on the EventBus, and subscribes to the shared ActivityStateManager. Each state change
 * is paired with the last one seen and handed to the overridable dispatchAppearance hook.
 * onDestroy undoes the registration and drops the subscription.
 */
package com.drarenex.app.presentation.common

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import com.drarenex.app.domain.helper.ActivityStateDiffHelper
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.manager.state.ActivityStateManager
import com.drarenex.app.domain.model.state.ActivityState
import com.drarenex.app.lazyLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.slf4j.Logger
import ru.terrakok.cicerone.Router
import javax.inject.Inject

/**
 * Шаблон для всех презентеров.
 *
 * Инъектит [EventBus] и управление состоянием активити.
 */
abstract class BasePresenter<View : MvpView> : MvpPresenter<View>() {

    val log by lazyLogger()

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var stateManager: ActivityStateManager

    @Inject
    lateinit var navigationManager: NavigationManager

    protected val rxHelper: RxHelper = RxHelper()

    /**
     * Null until the first state arrives, so the first helper a subclass sees has no previous
     * state. Example: states A then B give helpers (A, null) then (B, A).
     */
    private var previousState: ActivityState? = null

    protected open fun usesEventBus(): Boolean {
        return false
    }

    /**
     * inject must fill the lateinit fields here, because stateManager and eventBus are used right
     * after it. Both inject and usesEventBus run before subclass initialisers, so overrides must
     * not rely on subclass fields.
     */
    init {
        log.info("constructed")
        inject()
        silentEventBusAction {
            eventBus.register(this)
        }
        log.debug("asObservable on {} state manager, this is: {}", stateManager.hashCode(), this.javaClass.simpleName)
        // The subscription is held in rxHelper and disposed of in onDestroy.
        rxHelper.add(stateManager.listenForChanges().subscribe { x -> dispatchAppearance(x) })
    }

    protected abstract fun inject()

    protected val globalRouter: Router
        get() = navigationManager.globalRouter

    @SuppressWarnings("WeakerAccess")
    fun getRouter(tag: String): Router {
        return navigationManager.getRouter(tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        silentEventBusAction {
            eventBus.unregister(this)
        }
        rxHelper.clear()
    }

    fun changeAppearance(activityState: ActivityState) {
        stateManager.changeAppearance(activityState)
    }

    /**
     * Sends the manager's current state through the same path as a change, which also updates
     * previousState.
     */
    fun requestAppearanceRefresh() {
        dispatchAppearance(stateManager.state)
    }

    /**
     * Переопределите этот метод для обработки изменений состояния активити.
     *
     * @param helper обёртка состояния активити, которая упрощает обработку различных состояний.
     *
     * @see ActivityStateDiffHelper
     */
    protected open fun dispatchAppearance(helper: ActivityStateDiffHelper) {
        //do nothing
    }

    private fun dispatchAppearance(state: ActivityState) {
        log.debug("a new state got: {}, this is {}", state, this.javaClass.simpleName)
        // previousState is updated only after the hook returns, so the hook compares the new state
        // against the prior one.
        dispatchAppearance(ActivityStateDiffHelper(state, previousState))
        previousState = state
    }

    /**
     * Переход на предыдущий экран.
     */
    open fun back() {
        log.debug("back, this is {}", this.javaClass.simpleName)
        globalRouter.exit()
    }

    private fun silentEventBusAction(action: () -> Unit) {
        try {
            // Registration failures are logged, not rethrown, so presenter construction carries
            // on.
            if (usesEventBus()) action()
        } catch (e: EventBusException) {
            log.error(EVENT_BUS_ERROR_MESSAGE)
        }
    }

    companion object {
        private val EVENT_BUS_ERROR_MESSAGE = "Developer, be careful! Your presenter should override \"usesEventBus()\" if it is not listening for events"
    }
}
