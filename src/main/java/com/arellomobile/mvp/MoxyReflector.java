/*
 * Gives the Moxy runtime its lookups from three static maps that are keyed by Class and filled
 * once in the static block. getViewState maps a presenter class to what its provider returns,
 * getPresenterBinders maps a view class to its binder list, and getStrategy maps a strategy class
 * to one shared instance. Every lookup is an exact-key HashMap get. A class without an entry,
 * including a subclass of a registered class, gives null. Nothing in the class writes to the maps
 * after the static block.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.drarenex.app.presentation.main.MainActivity;
import com.drarenex.app.presentation.main.MainActivity$$PresentersBinder;
import com.drarenex.app.presentation.main.MainPresenter;
import com.drarenex.app.presentation.main.MainPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorFragment;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorPresenter;
import com.drarenex.app.presentation.main.adddefibrillator.AddDefibrillatorPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationFragment;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationPresenter;
import com.drarenex.app.presentation.main.confirmation.ProfileConfirmationPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsPresenter;
import com.drarenex.app.presentation.main.defibrillatordetails.DefibrillatorDetailsPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoFragment;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoPresenter;
import com.drarenex.app.presentation.main.defibrillatorphoto.DefibrillatorPhotoPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.MapFragment;
import com.drarenex.app.presentation.main.map.MapFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.MapPresenter;
import com.drarenex.app.presentation.main.map.MapPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardFragment;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardPresenter;
import com.drarenex.app.presentation.main.map.cards.alert.AlertCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardFragment;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardPresenter;
import com.drarenex.app.presentation.main.map.cards.defibrillator.DefibrillatorCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardFragment;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationactivation.LocationActivationCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardFragment;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationpermission.LocationPermissionCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter;
import com.drarenex.app.presentation.main.map.cards.locationpermission.VisioPermissionsCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardFragment;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardPresenter;
import com.drarenex.app.presentation.main.map.cards.noalert.NoAlertCardPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.map.cards.visiopermissions.VisioPermissionsCardFragment;
import com.drarenex.app.presentation.main.map.cards.visiopermissions.VisioPermissionsCardFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.partners.PartnersFragment;
import com.drarenex.app.presentation.main.partners.PartnersFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.partners.PartnersPresenter;
import com.drarenex.app.presentation.main.partners.PartnersPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.profile.ProfileFragment;
import com.drarenex.app.presentation.main.profile.ProfileFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.profile.ProfilePresenter;
import com.drarenex.app.presentation.main.profile.ProfilePresenter$$ViewStateProvider;
import com.drarenex.app.presentation.main.terms.TermsFragment;
import com.drarenex.app.presentation.main.terms.TermsFragment$$PresentersBinder;
import com.drarenex.app.presentation.main.terms.TermsPresenter;
import com.drarenex.app.presentation.main.terms.TermsPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.splash.SplashActivity;
import com.drarenex.app.presentation.splash.SplashActivity$$PresentersBinder;
import com.drarenex.app.presentation.splash.SplashActivityPresenter;
import com.drarenex.app.presentation.splash.SplashActivityPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.splash.fragment.SplashFragment;
import com.drarenex.app.presentation.splash.fragment.SplashFragment$$PresentersBinder;
import com.drarenex.app.presentation.splash.fragment.SplashPresenter;
import com.drarenex.app.presentation.splash.fragment.SplashPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.toolbar.ToolbarHolder;
import com.drarenex.app.presentation.toolbar.ToolbarHolder$$PresentersBinder;
import com.drarenex.app.presentation.toolbar.ToolbarPresenter;
import com.drarenex.app.presentation.toolbar.ToolbarPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.userinfoview.UserInfoHolder;
import com.drarenex.app.presentation.userinfoview.UserInfoHolder$$PresentersBinder;
import com.drarenex.app.presentation.userinfoview.UserInfoPresenter;
import com.drarenex.app.presentation.userinfoview.UserInfoPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.visio.VisioActivity;
import com.drarenex.app.presentation.visio.VisioActivity$$PresentersBinder;
import com.drarenex.app.presentation.visio.VisioActivityPresenter;
import com.drarenex.app.presentation.visio.VisioActivityPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment$$PresentersBinder;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallPresenter;
import com.drarenex.app.presentation.visio.fragment.AcceptRejectCallPresenter$$ViewStateProvider;
import com.drarenex.app.presentation.visio.fragment.VisioFragment;
import com.drarenex.app.presentation.visio.fragment.VisioFragment$$PresentersBinder;
import com.drarenex.app.presentation.visio.fragment.VisioPresenter;
import com.drarenex.app.presentation.visio.fragment.VisioPresenter$$ViewStateProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy's MvpProcessor, MvpPresenter and ViewCommands look up: each @InjectViewState
 * presenter's view state provider, each class's presenter binders (@InjectPresenter fields) and one
 * shared instance of each state strategy the view states use.
 */
public final class MoxyReflector {
  /**
   * Keyed by presenter class. The value is typed Object and cast to ViewStateProvider only when
   * getViewState reads it, so a wrong value type fails at lookup, not here.
   */
  private static Map<Class<?>, Object> sViewStateProviders;

  /**
   * Keyed by view class: activities, fragments and the two holder classes. Each value is a
   * one-element list built with Arrays.asList.
   */
  private static Map<Class<?>, List<Object>> sPresenterBinders;

  /**
   * Each key is a strategy class and its value is an instance of that same class, so
   * getStrategy(X.class) returns an X or null.
   */
  private static Map<Class<?>, Object> sStrategies;

  static {
    // Java runs this block once and completes it before any thread can call the getters, so the
    // plain HashMaps are fully built before the first read.
    sViewStateProviders = new HashMap<>();
    // Each provider object is created once here and reused on every getViewState call for its
    // presenter. Whether each call builds a new view state depends on the provider's own
    // getViewState.
    sViewStateProviders.put(MainPresenter.class, new MainPresenter$$ViewStateProvider());
    sViewStateProviders.put(AddDefibrillatorPresenter.class, new AddDefibrillatorPresenter$$ViewStateProvider());
    sViewStateProviders.put(ProfileConfirmationPresenter.class, new ProfileConfirmationPresenter$$ViewStateProvider());
    sViewStateProviders.put(DefibrillatorDetailsPresenter.class, new DefibrillatorDetailsPresenter$$ViewStateProvider());
    sViewStateProviders.put(DefibrillatorPhotoPresenter.class, new DefibrillatorPhotoPresenter$$ViewStateProvider());
    sViewStateProviders.put(MapPresenter.class, new MapPresenter$$ViewStateProvider());
    sViewStateProviders.put(AlertCardPresenter.class, new AlertCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(DefibrillatorCardPresenter.class, new DefibrillatorCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(LocationActivationCardPresenter.class, new LocationActivationCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(LocationPermissionCardPresenter.class, new LocationPermissionCardPresenter$$ViewStateProvider());
    // Keys compare as Class objects, so this entry matches only the VisioPermissionsCardPresenter
    // imported from the locationpermission package. A presenter of the same simple name in another
    // package would get null from getViewState.
    sViewStateProviders.put(VisioPermissionsCardPresenter.class, new VisioPermissionsCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(NoAlertCardPresenter.class, new NoAlertCardPresenter$$ViewStateProvider());
    sViewStateProviders.put(PartnersPresenter.class, new PartnersPresenter$$ViewStateProvider());
    sViewStateProviders.put(ProfilePresenter.class, new ProfilePresenter$$ViewStateProvider());
    sViewStateProviders.put(TermsPresenter.class, new TermsPresenter$$ViewStateProvider());
    sViewStateProviders.put(SplashActivityPresenter.class, new SplashActivityPresenter$$ViewStateProvider());
    sViewStateProviders.put(SplashPresenter.class, new SplashPresenter$$ViewStateProvider());
    sViewStateProviders.put(ToolbarPresenter.class, new ToolbarPresenter$$ViewStateProvider());
    // Presenters of holder views are registered here in the same way as those of screens. The map
    // does not tell views and their kinds apart.
    sViewStateProviders.put(UserInfoPresenter.class, new UserInfoPresenter$$ViewStateProvider());
    sViewStateProviders.put(VisioActivityPresenter.class, new VisioActivityPresenter$$ViewStateProvider());
    sViewStateProviders.put(AcceptRejectCallPresenter.class, new AcceptRejectCallPresenter$$ViewStateProvider());
    sViewStateProviders.put(VisioPresenter.class, new VisioPresenter$$ViewStateProvider());

    // Each view class is put once. A second put with the same key would replace the first list, so
    // a class with more binders needs them all in one asList call.
    sPresenterBinders = new HashMap<>();
    // Arrays.asList returns a fixed-size list. A caller that adds to or removes from a list
    // returned by getPresenterBinders gets UnsupportedOperationException. The explicit Object type
    // argument makes the list a List<Object>, which matches the map's value type.
    sPresenterBinders.put(MainActivity.class, Arrays.<Object>asList(new MainActivity$$PresentersBinder()));
    sPresenterBinders.put(AddDefibrillatorFragment.class, Arrays.<Object>asList(new AddDefibrillatorFragment$$PresentersBinder()));
    sPresenterBinders.put(ProfileConfirmationFragment.class, Arrays.<Object>asList(new ProfileConfirmationFragment$$PresentersBinder()));
    sPresenterBinders.put(DefibrillatorDetailsFragment.class, Arrays.<Object>asList(new DefibrillatorDetailsFragment$$PresentersBinder()));
    sPresenterBinders.put(DefibrillatorPhotoFragment.class, Arrays.<Object>asList(new DefibrillatorPhotoFragment$$PresentersBinder()));
    sPresenterBinders.put(MapFragment.class, Arrays.<Object>asList(new MapFragment$$PresentersBinder()));
    sPresenterBinders.put(AlertCardFragment.class, Arrays.<Object>asList(new AlertCardFragment$$PresentersBinder()));
    sPresenterBinders.put(DefibrillatorCardFragment.class, Arrays.<Object>asList(new DefibrillatorCardFragment$$PresentersBinder()));
    sPresenterBinders.put(LocationActivationCardFragment.class, Arrays.<Object>asList(new LocationActivationCardFragment$$PresentersBinder()));
    sPresenterBinders.put(LocationPermissionCardFragment.class, Arrays.<Object>asList(new LocationPermissionCardFragment$$PresentersBinder()));
    // The order of the puts has no effect, because lookups go by key in a HashMap. Grouping
    // entries by package is only a layout choice.
    sPresenterBinders.put(NoAlertCardFragment.class, Arrays.<Object>asList(new NoAlertCardFragment$$PresentersBinder()));
    sPresenterBinders.put(VisioPermissionsCardFragment.class, Arrays.<Object>asList(new VisioPermissionsCardFragment$$PresentersBinder()));
    sPresenterBinders.put(PartnersFragment.class, Arrays.<Object>asList(new PartnersFragment$$PresentersBinder()));
    sPresenterBinders.put(ProfileFragment.class, Arrays.<Object>asList(new ProfileFragment$$PresentersBinder()));
    sPresenterBinders.put(TermsFragment.class, Arrays.<Object>asList(new TermsFragment$$PresentersBinder()));
    // Activities and their fragments each have their own entry. A fragment's binders are found
    // only through the fragment's own class, never through the entry of the activity hosting it.
    sPresenterBinders.put(SplashActivity.class, Arrays.<Object>asList(new SplashActivity$$PresentersBinder()));
    sPresenterBinders.put(SplashFragment.class, Arrays.<Object>asList(new SplashFragment$$PresentersBinder()));
    // ToolbarHolder and UserInfoHolder are neither activities nor fragments. A binder lookup needs
    // only the class object, whatever the class extends.
    sPresenterBinders.put(ToolbarHolder.class, Arrays.<Object>asList(new ToolbarHolder$$PresentersBinder()));
    sPresenterBinders.put(UserInfoHolder.class, Arrays.<Object>asList(new UserInfoHolder$$PresentersBinder()));
    sPresenterBinders.put(VisioActivity.class, Arrays.<Object>asList(new VisioActivity$$PresentersBinder()));
    sPresenterBinders.put(AcceptRejectCallFragment.class, Arrays.<Object>asList(new AcceptRejectCallFragment$$PresentersBinder()));
    sPresenterBinders.put(VisioFragment.class, Arrays.<Object>asList(new VisioFragment$$PresentersBinder()));

    // One instance per strategy class is made here and handed to every caller of getStrategy for
    // that class. Any state such an instance kept would therefore be shared by all view states
    // that use it.
    sStrategies = new HashMap<>();
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
    // A strategy class not listed here, such as one of the app's own, makes getStrategy return
    // null.
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
  }

  /**
   * The result comes from the provider registered for exactly this class. For example,
   * MapPresenter.class reaches MapPresenter$$ViewStateProvider, while a subclass of MapPresenter
   * with no entry of its own gives null, because HashMap.get does not look at superclasses.
   */
  public static Object getViewState(Class<?> presenterClass) {
    // The stored Object is cast here. A value that is not a ViewStateProvider would throw
    // ClassCastException at this line.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    // A null presenterClass also ends up here. HashMap accepts a null key, but none was ever put,
    // so get returns null.
    if (viewStateProvider == null) {
      return null;
    }

    // The provider's result is passed straight through; this class keeps no cache of view states.
    return viewStateProvider.getViewState();
  }

  /**
   * Binders of exactly this class; MvpProcessor walks up the superclasses until one is found.
   */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // Returns the stored list itself on every call, not a copy, or null when the exact class has
    // no entry.
    return sPresenterBinders.get(delegated);
  }

  public static Object getStrategy(Class<?> strategyClass) {
    // Returns the single shared instance made in the static block, or null for an unlisted
    // strategy class.
    return sStrategies.get(strategyClass);
  }
}
