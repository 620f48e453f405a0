/*
 * Wires the app's object graph with Dagger. Builder collects the modules, and the constructor runs
 * initialize once to create every provider and member injector. Each inject method then fills the
 * fields of an application, activity, fragment, service or receiver that its caller passes in.
 * Most bindings are wrapped in DoubleCheck, so each one is built on its first get and then shared
 * by every target of this component. activityComponent opens a child graph on each call; the child
 * reads the parent's provider fields and adds one ActivityStateManager that is shared only within
 * that child. initialize must assign each provider before any factory that takes it, because a
 * factory captures the field's value when it is created.
 */
package com.drarenex.app.domain.di.component;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.drarenex.app.SaveLifeApplication;
import com.drarenex.app.SaveLifeApplication_MembersInjector;
import com.drarenex.app.data.location.GeoLocationManager;
import com.drarenex.app.data.network.Api;
import com.drarenex.app.data.notificationchannel.NotificationHelper;
import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.data.preferences.PreferencesApi;
import com.drarenex.app.data.provider.SauvFileProvider;
import com.drarenex.app.data.receiver.BackgroundLocationUpdateReceiver;
import com.drarenex.app.data.receiver.BackgroundLocationUpdateReceiver_MembersInjector;
import com.drarenex.app.data.receiver.BootReceiver;
import com.drarenex.app.data.receiver.BootReceiver_MembersInjector;
import com.drarenex.app.data.remoteconfig.SauvRemoteConfig;
import com.drarenex.app.data.service.AlertNavigationService;
import com.drarenex.app.data.service.AlertNavigationService_MembersInjector;
import com.drarenex.app.data.service.AlertsProvider;
import com.drarenex.app.data.service.AlertsProvider_Factory;
import com.drarenex.app.data.service.ArrivalNotificationService;
import com.drarenex.app.data.service.ArrivalNotificationService_MembersInjector;
import com.drarenex.app.data.service.FirebaseIdProvider;
import com.drarenex.app.data.service.FirebaseIdProvider_Factory;
import com.drarenex.app.data.service.FirebaseNotificationService;
import com.drarenex.app.data.service.FirebaseNotificationService_MembersInjector;
import com.drarenex.app.data.service.LocationUpdatesService;
import com.drarenex.app.data.service.LocationUpdatesService_MembersInjector;
import com.drarenex.app.domain.di.module.AppModule;
import com.drarenex.app.domain.di.module.AppModule_ProvideAlertsManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideApiFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideAuthenticationManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideCheckManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideContextFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideDefibrillatorsManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideFirebaseAnalyticsFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideFirebaseRemoteConfigFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideGeoLocationManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideGeocoderFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideGsonFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideNavigationManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideNotificationHelperFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideOkHttpClientFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvidePlacesClientFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvidePostponedActionsManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvidePreferencesApiFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideResourcesManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideSauvRemoteConfigFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideTemporaryFileProviderFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideVerificationManagerFactory;
import com.drarenex.app.domain.di.module.AppModule_ProvideVisioManagerFactory;
import com.drarenex.app.domain.di.module.EventBusModule;
import com.drarenex.app.domain.di.module.EventBusModule_ProvideEventBusFactory;
import com.drarenex.app.domain.di.module.scope.ActivityStorageModule;
import com.drarenex.app.domain.helper.rx.RxHelper_Factory;
import com.drarenex.app.domain.manager.deferred_message.DeferredMessageManager;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.network.AlertsManager;
import com.drarenex.app.domain.manager.network.AuthenticationManager;
import com.drarenex.app.domain.manager.network.BackendResourcesManager;
import com.drarenex.app.domain.manager.network.DefibrillatorsManager;
import com.drarenex.app.domain.manager.network.VerificationManager;
import com.drarenex.app.domain.manager.network.VisioManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager_Factory;
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureFragment;
import com.drarenex.app.presentation.common.defibrillator.BaseDefibrillatorPictureFragment_MembersInjector;
import com.drarenex.app.presentation.main.MainActivity;
import com.drarenex.app.presentation.main.MainActivity_MembersInjector;
import com.drarenex.app.presentation.main.MainPresenter;
import com.drarenex.app.presentation.main.MainPresenter_MembersInjector;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorPresenter;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorPresenter_MembersInjector;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationPresenter;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationPresenter_MembersInjector;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment_MembersInjector;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsPresenter;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsPresenter_MembersInjector;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoPresenter;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.MapFragment;
import com.drarenex.app.presentation.main.map.MapFragment_MembersInjector;
import com.drarenex.app.presentation.main.map.MapPresenter;
import com.drarenex.app.presentation.main.map.MapPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardPresenter;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardPresenter;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardPresenter;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardPresenter_MembersInjector;
import com.drarenex.app.presentation.main.partners.PartnersFragment;
import com.drarenex.app.presentation.main.partners.PartnersFragment_MembersInjector;
import com.drarenex.app.presentation.main.partners.PartnersPresenter;
import com.drarenex.app.presentation.main.partners.PartnersPresenter_MembersInjector;
import com.drarenex.app.presentation.main.profile.ProfileFragment;
import com.drarenex.app.presentation.main.profile.ProfileFragment_MembersInjector;
import com.drarenex.app.presentation.main.profile.ProfilePresenter;
import com.drarenex.app.presentation.main.profile.ProfilePresenter_MembersInjector;
import com.drarenex.app.presentation.main.terms.TermsFragment;
import com.drarenex.app.presentation.main.terms.TermsFragment_MembersInjector;
import com.drarenex.app.presentation.main.terms.TermsPresenter;
import com.drarenex.app.presentation.main.terms.TermsPresenter_MembersInjector;
import com.drarenex.app.presentation.splash.SplashActivity;
import com.drarenex.app.presentation.splash.SplashActivityPresenter;
import com.drarenex.app.presentation.splash.SplashActivityPresenter_MembersInjector;
import com.drarenex.app.presentation.splash.SplashActivity_MembersInjector;
import com.drarenex.app.presentation.splash.fragment.SplashFragment;
import com.drarenex.app.presentation.splash.fragment.SplashFragment_MembersInjector;
import com.drarenex.app.presentation.splash.fragment.SplashPresenter;
import com.drarenex.app.presentation.splash.fragment.SplashPresenter_MembersInjector;
import com.drarenex.app.presentation.toolbar.ToolbarPresenter;
import com.drarenex.app.presentation.toolbar.ToolbarPresenter_MembersInjector;
import com.drarenex.app.presentation.userinfoview.UserInfoPresenter;
import com.drarenex.app.presentation.userinfoview.UserInfoPresenter_MembersInjector;
import com.drarenex.app.presentation.visio.VisioActivity;
import com.drarenex.app.presentation.visio.VisioActivityPresenter;
import com.drarenex.app.presentation.visio.VisioActivityPresenter_MembersInjector;
import com.drarenex.app.presentation.visio.VisioActivity_MembersInjector;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallPresenter;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallPresenter_MembersInjector;
import com.drarenex.app.presentation.visio.fragment.VisioFragment;
import com.drarenex.app.presentation.visio.fragment.VisioPresenter;
import com.drarenex.app.presentation.visio.fragment.VisioPresenter_MembersInjector;
import com.drarenex.app.react.onboarding.OnboardingReactModule;
import com.drarenex.app.react.onboarding.OnboardingReactModule_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one provider or member injector per binding and per injection target. Every field is set
 * only in initialize, which the constructor calls, and no method shown reassigns them afterwards,
 * so each inject method can be called any number of times on the same component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The same cached FirebaseRemoteConfig is handed to the geolocation manager, the remote config
   * wrapper, the application, the location service, both receivers and the map presenter, so all
   * of them see one instance per component.
   */
  private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

  private Provider<GeoLocationManager> provideGeoLocationManagerProvider;

  /**
   * Context comes from AppModule through a cached provider. It feeds the notification helper,
   * check manager, preferences, file provider, geocoder and places client here, and each child
   * component's ActivityStateManager.
   */
  private Provider<Context> provideContextProvider;

  private Provider<NotificationHelper> provideNotificationHelperProvider;

  private Provider<SauvRemoteConfig> provideSauvRemoteConfigProvider;

  /**
   * Member injectors are built once in initialize and reused for every inject call. The providers
   * they hold are asked for values only when injectMembers runs, so a cached binding hands the
   * same object to every target.
   */
  private MembersInjector<SaveLifeApplication> saveLifeApplicationMembersInjector;

  private Provider<NavigationManager> provideNavigationManagerProvider;

  private Provider<CheckManager> provideCheckManagerProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<Gson> provideGsonProvider;

  private Provider<PreferencesApi> providePreferencesApiProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Api> provideApiProvider;

  /**
   * Cached, so FirebaseNotificationService and AlertsManager receive the same AlertsProvider
   * instance.
   */
  private Provider<AlertsProvider> alertsProvider;

  private Provider<AlertsManager> provideAlertsManagerProvider;

  private Provider<FirebaseIdProvider> firebaseIdProvider;

  private Provider<DeferredMessageManager> providePostponedActionsManagerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<VisioActivity> visioActivityMembersInjector;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private MembersInjector<MapFragment> mapFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<SplashFragment> splashFragmentMembersInjector;

  private MembersInjector<PartnersFragment> partnersFragmentMembersInjector;

  private MembersInjector<DefibrillatorDetailsFragment> defibrillatorDetailsFragmentMembersInjector;

  private MembersInjector<BaseDefibrillatorPictureFragment>
      baseDefibrillatorPictureFragmentMembersInjector;

  private MembersInjector<TermsFragment> termsFragmentMembersInjector;

  private MembersInjector<FirebaseNotificationService> firebaseNotificationServiceMembersInjector;

  private MembersInjector<AlertNavigationService> alertNavigationServiceMembersInjector;

  private MembersInjector<ArrivalNotificationService> arrivalNotificationServiceMembersInjector;

  private MembersInjector<BackgroundLocationUpdateReceiver>
      backgroundLocationUpdateReceiverMembersInjector;

  private MembersInjector<LocationUpdatesService> locationUpdatesServiceMembersInjector;

  private MembersInjector<BootReceiver> bootReceiverMembersInjector;

  /**
   * Built from the EventBusModule that Builder.build guarantees is present. In this file it is
   * consumed only by the presenter injectors of the child component.
   */
  private Provider<EventBus> provideEventBusProvider;

  private Provider<BackendResourcesManager> provideResourcesManagerProvider;

  private Provider<SauvFileProvider> provideTemporaryFileProvider;

  private Provider<DefibrillatorsManager> provideDefibrillatorsManagerProvider;

  private Provider<Geocoder> provideGeocoderProvider;

  private Provider<GeoDataClient> providePlacesClientProvider;

  private Provider<VerificationManager> provideVerificationManagerProvider;

  private Provider<VisioManager> provideVisioManagerProvider;

  /**
   * Private, so that instances come only from Builder.build, which has already checked that
   * AppModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no modules set; appModule must be supplied before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field in dependency order. A factory receives the provider objects themselves,
   * not their values, so a provider must be assigned before any line that passes it. Moving a line
   * above its dependency would give the factory a null field, and the failure would surface only
   * at the first get. DoubleCheck.provider wraps a factory so that the first get builds the object
   * and later calls return the same one, which makes that binding one instance per component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the geolocation manager and the remote config wrapper below take it,
    // and so do five of the injectors.
    this.provideFirebaseRemoteConfigProvider =
        DoubleCheck.provider(
            AppModule_ProvideFirebaseRemoteConfigFactory.create(builder.appModule));
    // Receives the remote config provider rather than its value, so no FirebaseRemoteConfig is
    // created until something calls get on this provider.
    this.provideGeoLocationManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideGeoLocationManagerFactory.create(
                builder.appModule, provideFirebaseRemoteConfigProvider));
    // Must be assigned before the notification helper, check manager, preferences, file provider,
    // geocoder and places client lines, all of which take it.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // Cached, so the application, the three services and the background receiver share one
    // NotificationHelper.
    this.provideNotificationHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideNotificationHelperFactory.create(
                builder.appModule, provideContextProvider));
    // Wraps the same cached FirebaseRemoteConfig provider that the geolocation manager uses, so
    // both read from one remote config instance.
    this.provideSauvRemoteConfigProvider =
        DoubleCheck.provider(
            AppModule_ProvideSauvRemoteConfigFactory.create(
                builder.appModule, provideFirebaseRemoteConfigProvider));
    // Combines four providers that are already assigned. Their values are fetched only when
    // inject(SaveLifeApplication) runs, not here.
    this.saveLifeApplicationMembersInjector =
        SaveLifeApplication_MembersInjector.create(
            provideGeoLocationManagerProvider,
            provideNotificationHelperProvider,
            provideFirebaseRemoteConfigProvider,
            provideSauvRemoteConfigProvider);
    // Takes only the module, yet it reaches nearly every activity, fragment and presenter
    // injector, so one NavigationManager is shared across the whole app graph.
    this.provideNavigationManagerProvider =
        DoubleCheck.provider(AppModule_ProvideNavigationManagerFactory.create(builder.appModule));
    // Needs both Context and the geolocation manager, so both fields above must already hold their
    // providers.
    this.provideCheckManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideCheckManagerFactory.create(
                builder.appModule, provideContextProvider, provideGeoLocationManagerProvider));
    // MainActivity and VisioActivity get the same two providers, so both activities share one
    // navigation manager and one check manager.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideNavigationManagerProvider, provideCheckManagerProvider);
    // Gson is shared by the Api factory, the splash activity and the notification service.
    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    // PreferencesApi is cached, so the HTTP client, the alerts, authentication, defibrillator and
    // verification managers, and the profile presenter all use the same instance.
    this.providePreferencesApiProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesApiFactory.create(
                builder.appModule, provideContextProvider));
    // The HTTP client depends on preferences, and Api depends on both the client and Gson. The
    // first provideApiProvider.get walks that chain: it builds the client, which builds
    // PreferencesApi, which gets Context. Every later Api consumer receives the cached Api and
    // nothing is rebuilt.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule, providePreferencesApiProvider));
    // Api must come after both the client and Gson are assigned. It feeds every network manager
    // below.
    this.provideApiProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiFactory.create(
                builder.appModule, provideOkHttpClientProvider, provideGsonProvider));
    // Created with no arguments. It is cached so that the notification service and the alerts
    // manager share it.
    this.alertsProvider = DoubleCheck.provider(AlertsProvider_Factory.create());
    // RxHelper_Factory.create() is called again at each of the four manager lines and is not
    // wrapped in DoubleCheck, so this component adds no sharing for RxHelper between managers.
    this.provideAlertsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAlertsManagerFactory.create(
                builder.appModule,
                provideApiProvider,
                providePreferencesApiProvider,
                RxHelper_Factory.create(),
                alertsProvider));
    // Cached so that the notification service and the authentication manager share one
    // FirebaseIdProvider.
    this.firebaseIdProvider = DoubleCheck.provider(FirebaseIdProvider_Factory.create());
    this.providePostponedActionsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePostponedActionsManagerFactory.create(builder.appModule));
    // Assigned after the alerts manager, Firebase id provider and postponed actions manager
    // because it takes all three. The splash activity, the notification and alert navigation
    // services, both location classes, several presenters and the onboarding module all use this
    // one instance.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAuthenticationManagerFactory.create(
                builder.appModule,
                provideApiProvider,
                providePreferencesApiProvider,
                RxHelper_Factory.create(),
                provideAlertsManagerProvider,
                firebaseIdProvider,
                providePostponedActionsManagerProvider));
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            provideNavigationManagerProvider,
            provideCheckManagerProvider,
            provideGsonProvider,
            provideAuthenticationManagerProvider);
    this.visioActivityMembersInjector =
        VisioActivity_MembersInjector.create(
            provideNavigationManagerProvider, provideCheckManagerProvider);
    // Must precede the seven fragment injectors and the background receiver injector that take it.
    this.provideFirebaseAnalyticsProvider =
        DoubleCheck.provider(AppModule_ProvideFirebaseAnalyticsFactory.create(builder.appModule));
    // The map fragment gets navigation as well as analytics. The remaining fragment injectors
    // below take only the analytics provider.
    this.mapFragmentMembersInjector =
        MapFragment_MembersInjector.create(
            provideNavigationManagerProvider, provideFirebaseAnalyticsProvider);
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    this.splashFragmentMembersInjector =
        SplashFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    this.partnersFragmentMembersInjector =
        PartnersFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    this.defibrillatorDetailsFragmentMembersInjector =
        DefibrillatorDetailsFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    this.baseDefibrillatorPictureFragmentMembersInjector =
        BaseDefibrillatorPictureFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    this.termsFragmentMembersInjector =
        TermsFragment_MembersInjector.create(provideFirebaseAnalyticsProvider);
    // Needs six providers, all assigned above, including the AlertsProvider that the alerts
    // manager also holds.
    this.firebaseNotificationServiceMembersInjector =
        FirebaseNotificationService_MembersInjector.create(
            provideGsonProvider,
            alertsProvider,
            provideNotificationHelperProvider,
            provideNavigationManagerProvider,
            firebaseIdProvider,
            provideAuthenticationManagerProvider);
    // Uses the alerts manager, the notification helper and the authentication manager, so this
    // service works with the same instances as the map and card presenters.
    this.alertNavigationServiceMembersInjector =
        AlertNavigationService_MembersInjector.create(
            provideAlertsManagerProvider,
            provideNotificationHelperProvider,
            provideAuthenticationManagerProvider);
    this.arrivalNotificationServiceMembersInjector =
        ArrivalNotificationService_MembersInjector.create(provideNotificationHelperProvider);
    // Takes both remote config objects along with the geolocation manager, all of them the same
    // cached instances that the application and the boot receiver get.
    this.backgroundLocationUpdateReceiverMembersInjector =
        BackgroundLocationUpdateReceiver_MembersInjector.create(
            provideNotificationHelperProvider,
            provideAuthenticationManagerProvider,
            provideFirebaseAnalyticsProvider,
            provideSauvRemoteConfigProvider,
            provideFirebaseRemoteConfigProvider,
            provideGeoLocationManagerProvider);
    // The location updates service shares its geolocation manager and remote config with the boot
    // receiver and the application.
    this.locationUpdatesServiceMembersInjector =
        LocationUpdatesService_MembersInjector.create(
            provideGeoLocationManagerProvider,
            provideAuthenticationManagerProvider,
            provideNotificationHelperProvider,
            provideFirebaseRemoteConfigProvider,
            provideSauvRemoteConfigProvider);
    this.bootReceiverMembersInjector =
        BootReceiver_MembersInjector.create(
            provideGeoLocationManagerProvider,
            provideFirebaseRemoteConfigProvider,
            provideSauvRemoteConfigProvider);
    // Reads builder.eventBusModule, which build has already filled with a new EventBusModule when
    // the caller gave none.
    this.provideEventBusProvider =
        DoubleCheck.provider(EventBusModule_ProvideEventBusFactory.create(builder.eventBusModule));
    // Used only by the splash and profile presenters in the child component, yet it is built here
    // so that every child shares one instance.
    this.provideResourcesManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideResourcesManagerFactory.create(
                builder.appModule, provideApiProvider, RxHelper_Factory.create()));
    // Cached SauvFileProvider, shared by the defibrillator manager below and by the add and photo
    // presenters in the child component.
    this.provideTemporaryFileProvider =
        DoubleCheck.provider(
            AppModule_ProvideTemporaryFileProviderFactory.create(
                builder.appModule, provideContextProvider));
    // Must follow the temporary file provider line, because it takes that provider along with Api
    // and preferences.
    this.provideDefibrillatorsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDefibrillatorsManagerFactory.create(
                builder.appModule,
                provideApiProvider,
                providePreferencesApiProvider,
                provideTemporaryFileProvider,
                RxHelper_Factory.create()));
    // The geocoder and the places client both depend on Context and are consumed only by
    // AddDefibrillatorPresenter.
    this.provideGeocoderProvider =
        DoubleCheck.provider(
            AppModule_ProvideGeocoderFactory.create(builder.appModule, provideContextProvider));
    this.providePlacesClientProvider =
        DoubleCheck.provider(
            AppModule_ProvidePlacesClientFactory.create(builder.appModule, provideContextProvider));
    // Used only by the profile confirmation presenter.
    this.provideVerificationManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideVerificationManagerFactory.create(
                builder.appModule,
                provideApiProvider,
                providePreferencesApiProvider,
                RxHelper_Factory.create()));
    // Takes only the module and is used only by VisioPresenter.
    this.provideVisioManagerProvider =
        DoubleCheck.provider(AppModule_ProvideVisioManagerFactory.create(builder.appModule));
  }

  /**
   * Fills the application's fields from four cached providers. Calling it twice sets the same
   * instances again.
   */
  @Override
  public void inject(SaveLifeApplication app) {
    saveLifeApplicationMembersInjector.injectMembers(app);
  }

  /**
   * Delegates to the injector built in initialize. This and the other activity methods below work
   * the same way, differing only in which providers their injector holds.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(VisioActivity visioActivity) {
    visioActivityMembersInjector.injectMembers(visioActivity);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    // Sets the navigation manager and analytics on the fragment, the same instances the activities
    // and presenters use.
    mapFragmentMembersInjector.injectMembers(mapFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(SplashFragment splashFragment) {
    splashFragmentMembersInjector.injectMembers(splashFragment);
  }

  @Override
  public void inject(PartnersFragment partnersFragment) {
    partnersFragmentMembersInjector.injectMembers(partnersFragment);
  }

  @Override
  public void inject(DefibrillatorDetailsFragment defibrillatorDetailsFragment) {
    defibrillatorDetailsFragmentMembersInjector.injectMembers(defibrillatorDetailsFragment);
  }

  @Override
  public void inject(BaseDefibrillatorPictureFragment baseDefibrillatorPictureFragment) {
    baseDefibrillatorPictureFragmentMembersInjector.injectMembers(baseDefibrillatorPictureFragment);
  }

  @Override
  public void inject(TermsFragment termsFragment) {
    termsFragmentMembersInjector.injectMembers(termsFragment);
  }

  /**
   * Uses a no-op injector, so this call sets nothing on the fragment. The same holds for
   * VisioFragment below.
   */
  @Override
  public void inject(AcceptRejectCallFragment acceptRejectCallFragment) {
    MembersInjectors.<AcceptRejectCallFragment>noOp().injectMembers(acceptRejectCallFragment);
  }

  @Override
  public void inject(VisioFragment visioFragment) {
    MembersInjectors.<VisioFragment>noOp().injectMembers(visioFragment);
  }

  /**
   * Sets six dependencies on the messaging service, all of them cached app-level instances.
   */
  @Override
  public void inject(FirebaseNotificationService firebaseNotificationService) {
    firebaseNotificationServiceMembersInjector.injectMembers(firebaseNotificationService);
  }

  @Override
  public void inject(AlertNavigationService alertNavigationService) {
    alertNavigationServiceMembersInjector.injectMembers(alertNavigationService);
  }

  @Override
  public void inject(ArrivalNotificationService arrivalNotificationService) {
    arrivalNotificationServiceMembersInjector.injectMembers(arrivalNotificationService);
  }

  /**
   * The receiver gets six dependencies, including both remote config objects.
   */
  @Override
  public void inject(BackgroundLocationUpdateReceiver backgroundLocationUpdateReceiver) {
    backgroundLocationUpdateReceiverMembersInjector.injectMembers(backgroundLocationUpdateReceiver);
  }

  @Override
  public void inject(LocationUpdatesService locationUpdatesService) {
    locationUpdatesServiceMembersInjector.injectMembers(locationUpdatesService);
  }

  @Override
  public void inject(BootReceiver bootReceiver) {
    bootReceiverMembersInjector.injectMembers(bootReceiver);
  }

  /**
   * Each call builds a new child graph with its own ActivityStateManager. All app-level bindings
   * stay shared with earlier children. A null module fails with a NullPointerException from
   * Preconditions.checkNotNull in the child constructor.
   */
  @Override
  public ActivityComponent activityComponent(ActivityStorageModule activityStorageModule) {
    return new ActivityComponentImpl(activityStorageModule);
  }

  /**
   * Collects modules before construction. AppModule is mandatory and EventBusModule is optional.
   */
  public static final class Builder {
    private AppModule appModule;

    private EventBusModule eventBusModule;

    private Builder() {}

    /**
     * Throws IllegalStateException, naming the AppModule class, when appModule was never set. A
     * missing EventBusModule is created and stored in the builder, so a second build reuses that
     * same module object. Each build returns a separate component whose cached instances are not
     * shared with other builds.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (eventBusModule == null) {
        this.eventBusModule = new EventBusModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null with a NullPointerException from checkNotNull and returns this for chaining.
     * Calling it again replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same contract as appModule. Setting this skips the default module that build would otherwise
     * create.
     */
    public Builder eventBusModule(EventBusModule eventBusModule) {
      this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
      return this;
    }
  }

  /**
   * An inner class, so it reads the parent's already-initialized provider fields through
   * DaggerAppComponent.this. Since activityComponent is an instance method, the parent's
   * initialize has always finished before a child exists.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityStorageModule activityStorageModule;

    /**
     * One ActivityStateManager per child. It is handed to every presenter injector except the
     * onboarding module's, and it is returned by stateManager.
     */
    private Provider<ActivityStateManager> activityStateManagerProvider;

    private MembersInjector<SplashActivityPresenter> splashActivityPresenterMembersInjector;

    private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

    private MembersInjector<ToolbarPresenter> toolbarPresenterMembersInjector;

    private MembersInjector<TermsPresenter> termsPresenterMembersInjector;

    private MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private MembersInjector<MapPresenter> mapPresenterMembersInjector;

    private MembersInjector<NoAlertCardPresenter> noAlertCardPresenterMembersInjector;

    private MembersInjector<LocationPermissionCardPresenter>
        locationPermissionCardPresenterMembersInjector;

    private MembersInjector<LocationActivationCardPresenter>
        locationActivationCardPresenterMembersInjector;

    private MembersInjector<VisioPermissionsCardPresenter>
        visioPermissionsCardPresenterMembersInjector;

    private MembersInjector<AlertCardPresenter> alertCardPresenterMembersInjector;

    private MembersInjector<DefibrillatorCardPresenter> defibrillatorCardPresenterMembersInjector;

    private MembersInjector<DefibrillatorDetailsPresenter>
        defibrillatorDetailsPresenterMembersInjector;

    private MembersInjector<AddDefibrillatorPresenter> addDefibrillatorPresenterMembersInjector;

    private MembersInjector<DefibrillatorPhotoPresenter> defibrillatorPhotoPresenterMembersInjector;

    private MembersInjector<PartnersPresenter> partnersPresenterMembersInjector;

    private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

    private MembersInjector<ProfileConfirmationPresenter> profileConfirmationPresenterMembersInjector;

    private MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector;

    private MembersInjector<VisioActivityPresenter> visioActivityPresenterMembersInjector;

    private MembersInjector<AcceptRejectCallPresenter> acceptRejectCallPresenterMembersInjector;

    private MembersInjector<VisioPresenter> visioPresenterMembersInjector;

    private MembersInjector<OnboardingReactModule> onboardingReactModuleMembersInjector;

    private ActivityComponentImpl(ActivityStorageModule activityStorageModule) {
      // The null check runs before initialize, so a null module fails before any child provider is
      // built.
      this.activityStorageModule = Preconditions.checkNotNull(activityStorageModule);
      initialize();
    }

    /**
     * The same ordering rule applies: activityStateManagerProvider is assigned first because every
     * presenter injector below takes it, except the onboarding module's.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Context comes from the parent, so state managers in different children are built against
      // the same Context instance.
      this.activityStateManagerProvider =
          DoubleCheck.provider(
              ActivityStateManager_Factory.create(
                  DaggerAppComponent.this.provideContextProvider));
      // Navigation, event bus and the child's state manager form the first three arguments of
      // every presenter injector here, and each adds its own managers after them.
      this.splashActivityPresenterMembersInjector =
          SplashActivityPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      // The splash presenter also gets the authentication manager and the backend resources
      // manager, both cached at app level.
      this.splashPresenterMembersInjector =
          SplashPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAuthenticationManagerProvider,
              DaggerAppComponent.this.provideResourcesManagerProvider);
      this.toolbarPresenterMembersInjector =
          ToolbarPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      this.termsPresenterMembersInjector =
          TermsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      this.mainPresenterMembersInjector =
          MainPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      // The map presenter takes ten providers, the most of any target. All of them are app-level
      // except the child's state manager.
      this.mapPresenterMembersInjector =
          MapPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider,
              DaggerAppComponent.this.provideDefibrillatorsManagerProvider,
              DaggerAppComponent.this.provideAuthenticationManagerProvider,
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideFirebaseRemoteConfigProvider);
      // The four card presenter injectors starting here take identical lists of six providers, so
      // they share the alerts, check and geolocation managers with the map presenter.
      this.noAlertCardPresenterMembersInjector =
          NoAlertCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider);
      this.locationPermissionCardPresenterMembersInjector =
          LocationPermissionCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider);
      this.locationActivationCardPresenterMembersInjector =
          LocationActivationCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider);
      this.visioPermissionsCardPresenterMembersInjector =
          VisioPermissionsCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider);
      // The alert card adds only the alerts manager to the common three.
      this.alertCardPresenterMembersInjector =
          AlertCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideAlertsManagerProvider);
      // The defibrillator card and details presenters each add only the check manager.
      this.defibrillatorCardPresenterMembersInjector =
          DefibrillatorCardPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider);
      this.defibrillatorDetailsPresenterMembersInjector =
          DefibrillatorDetailsPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider);
      // Takes nine providers. The geocoder and places client reach no other target in this file.
      this.addDefibrillatorPresenterMembersInjector =
          AddDefibrillatorPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideTemporaryFileProvider,
              DaggerAppComponent.this.provideGeoLocationManagerProvider,
              DaggerAppComponent.this.provideDefibrillatorsManagerProvider,
              DaggerAppComponent.this.provideGeocoderProvider,
              DaggerAppComponent.this.providePlacesClientProvider);
      // Shares the temporary file provider with the add presenter and the defibrillator manager,
      // so all three use one SauvFileProvider.
      this.defibrillatorPhotoPresenterMembersInjector =
          DefibrillatorPhotoPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideCheckManagerProvider,
              DaggerAppComponent.this.provideTemporaryFileProvider);
      this.partnersPresenterMembersInjector =
          PartnersPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      // Receives PreferencesApi directly, the same cached instance that the HTTP client and the
      // network managers hold.
      this.profilePresenterMembersInjector =
          ProfilePresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideResourcesManagerProvider,
              DaggerAppComponent.this.provideAuthenticationManagerProvider,
              DaggerAppComponent.this.providePreferencesApiProvider);
      // The only target that receives the verification manager.
      this.profileConfirmationPresenterMembersInjector =
          ProfileConfirmationPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideVerificationManagerProvider,
              DaggerAppComponent.this.provideAuthenticationManagerProvider);
      this.userInfoPresenterMembersInjector =
          UserInfoPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      this.visioActivityPresenterMembersInjector =
          VisioActivityPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      this.acceptRejectCallPresenterMembersInjector =
          AcceptRejectCallPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider);
      // Adds the VisioManager, which no other target in this file receives.
      this.visioPresenterMembersInjector =
          VisioPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideNavigationManagerProvider,
              DaggerAppComponent.this.provideEventBusProvider,
              activityStateManagerProvider,
              DaggerAppComponent.this.provideVisioManagerProvider);
      // Takes only the authentication manager, with no navigation, event bus or state manager.
      this.onboardingReactModuleMembersInjector =
          OnboardingReactModule_MembersInjector.create(
              DaggerAppComponent.this.provideAuthenticationManagerProvider);
    }

    @Override
    public void inject(SplashActivityPresenter splashActivityPresenter) {
      splashActivityPresenterMembersInjector.injectMembers(splashActivityPresenter);
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
      splashPresenterMembersInjector.injectMembers(splashPresenter);
    }

    /**
     * Returns this child's cached ActivityStateManager. The first call builds it, and later calls,
     * like every presenter this child injects, get the same object. Other children have their own.
     */
    @Override
    public ActivityStateManager stateManager() {
      return activityStateManagerProvider.get();
    }

    @Override
    public void inject(ToolbarPresenter toolbarPresenter) {
      toolbarPresenterMembersInjector.injectMembers(toolbarPresenter);
    }

    @Override
    public void inject(TermsPresenter termsPresenter) {
      termsPresenterMembersInjector.injectMembers(termsPresenter);
    }

    @Override
    public void inject(MainPresenter mainPresenter) {
      mainPresenterMembersInjector.injectMembers(mainPresenter);
    }

    /**
     * Sets all ten dependencies on the map presenter. Repeated calls assign the same cached
     * instances.
     */
    @Override
    public void inject(MapPresenter mapPresenter) {
      mapPresenterMembersInjector.injectMembers(mapPresenter);
    }

    @Override
    public void inject(NoAlertCardPresenter noAlertCardPresenter) {
      noAlertCardPresenterMembersInjector.injectMembers(noAlertCardPresenter);
    }

    @Override
    public void inject(LocationPermissionCardPresenter locationPermissionCardPresenter) {
      locationPermissionCardPresenterMembersInjector.injectMembers(locationPermissionCardPresenter);
    }

    @Override
    public void inject(LocationActivationCardPresenter locationActivationCardPresenter) {
      locationActivationCardPresenterMembersInjector.injectMembers(
          locationActivationCardPresenter);
    }

    @Override
    public void inject(VisioPermissionsCardPresenter visioPermissionsCardPresenter) {
      visioPermissionsCardPresenterMembersInjector.injectMembers(visioPermissionsCardPresenter);
    }

    @Override
    public void inject(AlertCardPresenter alertCardPresenter) {
      alertCardPresenterMembersInjector.injectMembers(alertCardPresenter);
    }

    @Override
    public void inject(DefibrillatorCardPresenter defibrillatorCardPresenter) {
      defibrillatorCardPresenterMembersInjector.injectMembers(defibrillatorCardPresenter);
    }

    @Override
    public void inject(DefibrillatorDetailsPresenter defibrillatorDetailsPresenter) {
      defibrillatorDetailsPresenterMembersInjector.injectMembers(defibrillatorDetailsPresenter);
    }

    @Override
    public void inject(AddDefibrillatorPresenter addDefibrillatorPresenter) {
      // Fills the add presenter, including the geocoder and places client, which are created on
      // first use.
      addDefibrillatorPresenterMembersInjector.injectMembers(addDefibrillatorPresenter);
    }

    @Override
    public void inject(DefibrillatorPhotoPresenter defibrillatorPhotoPresenter) {
      defibrillatorPhotoPresenterMembersInjector.injectMembers(defibrillatorPhotoPresenter);
    }

    @Override
    public void inject(PartnersPresenter partnersPresenter) {
      partnersPresenterMembersInjector.injectMembers(partnersPresenter);
    }

    @Override
    public void inject(ProfilePresenter profilePresenter) {
      profilePresenterMembersInjector.injectMembers(profilePresenter);
    }

    @Override
    public void inject(ProfileConfirmationPresenter profileConfirmationPresenter) {
      profileConfirmationPresenterMembersInjector.injectMembers(profileConfirmationPresenter);
    }

    @Override
    public void inject(UserInfoPresenter userInfoPresenter) {
      userInfoPresenterMembersInjector.injectMembers(userInfoPresenter);
    }

    @Override
    public void inject(VisioActivityPresenter visioActivityPresenter) {
      visioActivityPresenterMembersInjector.injectMembers(visioActivityPresenter);
    }

    @Override
    public void inject(AcceptRejectCallPresenter acceptRejectCallPresenter) {
      acceptRejectCallPresenterMembersInjector.injectMembers(acceptRejectCallPresenter);
    }

    @Override
    public void inject(VisioPresenter visioPresenter) {
      // Sets the VisioManager along with the common three dependencies.
      visioPresenterMembersInjector.injectMembers(visioPresenter);
    }

    @Override
    public void inject(OnboardingReactModule onboardingReactModule) {
      // Sets only the authentication manager on the module, the same instance the app-level
      // services and receivers receive.
      onboardingReactModuleMembersInjector.injectMembers(onboardingReactModule);
    }
  }
}
