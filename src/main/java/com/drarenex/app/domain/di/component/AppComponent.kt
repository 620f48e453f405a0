/*
 * Declares the application-wide Dagger root, which combines AppModule and EventBusModule. It
 * injects the application, activities, services, receivers and fragments, and creates
 * ActivityComponent instances that inherit its bindings. Singleton bindings live as long as the
 * component instance, so the app must keep one instance and route every inject call through it.
 */
package com.drarenex.app.domain.di.component

import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.data.receiver.BackgroundLocationUpdateReceiver
import com.drarenex.app.data.receiver.BootReceiver
import com.drarenex.app.data.service.AlertNavigationService
import com.drarenex.app.data.service.ArrivalNotificationService
import com.drarenex.app.data.service.FirebaseNotificationService
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.domain.di.module.AppModule
import com.drarenex.app.domain.di.module.EventBusModule
import com.drarenex.app.domain.di.module.scope.ActivityStorageModule
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureFragment
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment
import com.drarenex.app.presentation.main.map.MapFragment
import com.drarenex.app.presentation.main.partners.PartnersFragment
import com.drarenex.app.presentation.main.profile.ProfileFragment
import com.drarenex.app.presentation.main.terms.TermsFragment
import com.drarenex.app.presentation.splash.SplashActivity
import com.drarenex.app.presentation.splash.fragment.SplashFragment
import com.drarenex.app.presentation.visio.VisioActivity
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment
import com.drarenex.app.presentation.visio.fragment.VisioFragment

import dagger.Component

import javax.inject.Singleton

/**
 * AppModule takes the application in its constructor, so the generated builder must be given an
 * AppModule instance before build. EventBusModule has no constructor arguments, so Dagger can
 * create it itself.
 */
@Component(modules = [AppModule::class, EventBusModule::class])
@Singleton
interface AppComponent {

    // Storage
    fun activityComponent(activityStorageModule: ActivityStorageModule): ActivityComponent

    // Application
    fun inject(app: SaveLifeApplication)

    // Activities
    fun inject(activity: MainActivity)

    // Services
    fun inject(service: FirebaseNotificationService)
    fun inject(receiver: LocationUpdatesService)
    fun inject(service: ArrivalNotificationService)
    fun inject(service: AlertNavigationService)

    // Receivers
    fun inject(receiver: BootReceiver)
    fun inject(receiver: BackgroundLocationUpdateReceiver)

    // Fragments
    fun inject(fragment: DefibrillatorDetailsFragment)
    fun inject(fragment: MapFragment)
    fun inject(fragment: PartnersFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: TermsFragment)
    fun inject(activity: SplashActivity)
    fun inject(fragment: SplashFragment)

    //Base Fragments
    fun inject(fragment: BaseDefibrillatorPictureFragment)
    fun inject(activity: VisioActivity)

    // Visio
    fun inject(fragment: AcceptRejectCallFragment)
    fun inject(fragment: VisioFragment)
}
