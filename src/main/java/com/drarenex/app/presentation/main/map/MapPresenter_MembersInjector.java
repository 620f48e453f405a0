/*
 * Fills the dependency fields of a MapPresenter that was built elsewhere. The constructor, or the
 * static create method that only forwards to it, stores one Provider per field and resolves
 * nothing. Each injectMembers call asks every provider for a value once and assigns it straight to
 * the matching field of the given presenter, so those fields cannot be private. Calling it again
 * on the same presenter overwrites every field with whatever the providers return at that moment.
 */
package com.drarenex.app.presentation.main.map;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;
import com.drarenex.app.domain.manager.network.DefibrillatorsManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills ten fields of an existing MapPresenter (BasePresenter's and MapPresenter's @Inject fields,
 * in that order).
 */
public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  /**
   * A provider is held rather than a value, so lookup waits until injectMembers. Whether repeated
   * calls get the same object depends on how that provider was bound.
   */
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<DefibrillatorsManager> defibrillatorsManagerProvider;

  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * No argument is checked here. A null provider is accepted and fails only later, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public MapPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<DefibrillatorsManager> defibrillatorsManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<Context> contextProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
    this.alertsManagerProvider = alertsManagerProvider;
    this.defibrillatorsManagerProvider = defibrillatorsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.contextProvider = contextProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector<MapPresenter>. It adds
   * nothing beyond the constructor call.
   */
  public static MembersInjector<MapPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<DefibrillatorsManager> defibrillatorsManagerProvider,
      Provider<AuthenticationManager> authManagerProvider,
      Provider<Context> contextProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new MapPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        checkManagerProvider,
        geoLocationManagerProvider,
        alertsManagerProvider,
        defibrillatorsManagerProvider,
        authManagerProvider,
        contextProvider,
        firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // A null target is rejected before any provider is touched, so no get call runs for nothing
    // and the error carries a readable message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in a fixed sequence. If a get call throws partway, the fields before it
    // already hold new values and the ones after it keep their old ones.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.alertsManager = alertsManagerProvider.get();
    instance.defibrillatorsManager = defibrillatorsManagerProvider.get();
    instance.authManager = authManagerProvider.get();
    instance.context = contextProvider.get();
    // The last field assigned. Reaching it means every earlier provider returned without throwing.
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
  }
}
