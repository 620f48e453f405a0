/*
 * Declares the activity-level Dagger subcomponent, which is created from
 * AppComponent.activityComponent with an ActivityStorageModule. Each instance fills the @Inject
 * members of the listed presenters and one React module, and exposes an ActivityStateManager.
 * Bindings marked @ActivityScope exist once per instance of this component, while singleton
 * bindings from the parent graph are shared with it. Build the component before calling any inject
 * method, and reuse the same instance for presenters that should share activity-scoped objects.
 */
package com.drarenex.app.domain.di.component

import com.drarenex.app.domain.di.module.scope.ActivityStorageModule
import com.drarenex.app.domain.di.scope.ActivityScope
import com.drarenex.app.domain.manager.state.ActivityStateManager
import com.drarenex.app.presentation.main.MainPresenter
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorPresenter
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationPresenter
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsPresenter
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoPresenter
import com.drarenex.app.presentation.main.map.MapPresenter
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardPresenter
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardPresenter
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardPresenter
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardPresenter
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardPresenter
import com.drarenex.app.presentation.main.partners.PartnersPresenter
import com.drarenex.app.presentation.main.profile.ProfilePresenter
import com.drarenex.app.presentation.main.terms.TermsPresenter
import com.drarenex.app.presentation.splash.SplashActivityPresenter
import com.drarenex.app.presentation.splash.fragment.SplashPresenter
import com.drarenex.app.presentation.toolbar.ToolbarPresenter
import com.drarenex.app.presentation.userinfoview.UserInfoPresenter
import com.drarenex.app.presentation.visio.VisioActivityPresenter
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallPresenter
import com.drarenex.app.presentation.visio.fragment.VisioPresenter
import com.drarenex.app.react.onboarding.OnboardingReactModule

import dagger.Subcomponent

@Subcomponent(modules = [ActivityStorageModule::class])
@ActivityScope
interface ActivityComponent {

    // Presenters
    fun inject(presenter: MainPresenter)
    /**
     * Members injection works on the declared parameter type, so a subclass passed to one of these
     * methods gets only the fields declared in the named class and its supertypes.
     */
    fun inject(presenter: AddDefibrillatorPresenter)
    fun inject(presenter: ProfileConfirmationPresenter)
    fun inject(presenter: DefibrillatorDetailsPresenter)
    fun inject(presenter: DefibrillatorPhotoPresenter)
    fun inject(presenter: MapPresenter)
    fun inject(presenter: AlertCardPresenter)
    fun inject(presenter: DefibrillatorCardPresenter)
    fun inject(presenter: LocationActivationCardPresenter)
    fun inject(presenter: LocationPermissionCardPresenter)
    fun inject(presenter: VisioPermissionsCardPresenter)
    fun inject(presenter: NoAlertCardPresenter)
    fun inject(presenter: PartnersPresenter)
    fun inject(presenter: ProfilePresenter)
    fun inject(presenter: TermsPresenter)
    fun inject(activityPresenter: SplashActivityPresenter)
    fun inject(activityPresenter: SplashPresenter)
    fun inject(presenter: ToolbarPresenter)
    fun inject(presenter: UserInfoPresenter)
    fun inject(presenter: AcceptRejectCallPresenter)
    fun inject(presenter: VisioPresenter)
    fun inject(presenter: VisioActivityPresenter)

    /**
     * The React module is injected through the same activity graph, so it receives the same
     * activity-scoped objects as the presenters injected by this component instance.
     */
    fun inject(reactModule: OnboardingReactModule)

    // Managers
    fun stateManager(): ActivityStateManager
}
