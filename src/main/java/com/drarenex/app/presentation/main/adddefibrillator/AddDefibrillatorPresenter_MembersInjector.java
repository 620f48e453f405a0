/*
 * Stores nine providers at construction. On each injectMembers call, it takes one value from each
 * and writes it into the matching field of the presenter. The constructor, create and
 * injectMembers all list the providers in the same order, so a new dependency has to take the same
 * position in all three. Values are fetched at injection time, so each injected presenter gets
 * what its providers return then.
 */
package com.drarenex.app.presentation.main.adddefibrillator;

import android.location.Geocoder;

import com.google.android.gms.location.places.GeoDataClient;
import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.data.provider.SauvFileProvider;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.DefibrillatorsManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills nine fields of an existing AddDefibrillatorPresenter (BasePresenter's,
 * BaseDefibrillatorPicturePresenter's and AddDefibrillatorPresenter's @Inject fields, in that
 * order).
 */
public final class AddDefibrillatorPresenter_MembersInjector implements MembersInjector<AddDefibrillatorPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  /**
   * checkManager decides whether the camera or gallery opens at once or waits for a permission.
   * fileProvider creates the Uri the camera writes into. Both are used by the shared picture logic
   * of BaseDefibrillatorPicturePresenter.
   */
  private final Provider<CheckManager> checkManagerProvider;

  private final Provider<SauvFileProvider> fileProviderProvider;

  private final Provider<GeoLocationManager> geoLocationManagerProvider;

  private final Provider<DefibrillatorsManager> defibrillatorManagerProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<GeoDataClient> geoDataClientProvider;

  public AddDefibrillatorPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<SauvFileProvider> fileProviderProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<DefibrillatorsManager> defibrillatorManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<GeoDataClient> geoDataClientProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
    this.fileProviderProvider = fileProviderProvider;
    this.geoLocationManagerProvider = geoLocationManagerProvider;
    this.defibrillatorManagerProvider = defibrillatorManagerProvider;
    this.geocoderProvider = geocoderProvider;
    this.geoDataClientProvider = geoDataClientProvider;
  }

  /**
   * Returns the same injector as the constructor, typed as MembersInjector, with the parameters
   * passed on in unchanged order.
   */
  public static MembersInjector<AddDefibrillatorPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<SauvFileProvider> fileProviderProvider,
      Provider<GeoLocationManager> geoLocationManagerProvider,
      Provider<DefibrillatorsManager> defibrillatorManagerProvider,
      Provider<Geocoder> geocoderProvider,
      Provider<GeoDataClient> geoDataClientProvider) {
    return new AddDefibrillatorPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        checkManagerProvider,
        fileProviderProvider,
        geoLocationManagerProvider,
        defibrillatorManagerProvider,
        geocoderProvider,
        geoDataClientProvider);
  }

  @Override
  public void injectMembers(AddDefibrillatorPresenter instance) {
    // A null presenter is rejected with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws midway, the assignments after it do not happen, and those fields stay
    // unassigned.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    // Until these two are set, takePictureWithCamera and pickPictureFromGallery have no permission
    // checker or file provider to call.
    instance.checkManager = checkManagerProvider.get();
    instance.fileProvider = fileProviderProvider.get();
    instance.geoLocationManager = geoLocationManagerProvider.get();
    instance.defibrillatorManager = defibrillatorManagerProvider.get();
    // geocoder and geoDataClient are assigned last, and nothing else in this injector depends on
    // them.
    instance.geocoder = geocoderProvider.get();
    instance.geoDataClient = geoDataClientProvider.get();
  }
}
