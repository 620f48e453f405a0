/*
 * Fills five dependency fields of an existing DefibrillatorPhotoPresenter. The providers arrive
 * through the constructor or the equivalent static create and are read only when injectMembers
 * runs, once per field on each call. The first three match the navigation, event bus and state
 * manager fields set by the other presenter injectors here. The last two supply a CheckManager and
 * a SauvFileProvider.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto;

import com.drarenex.app.data.permissions.CheckManager;
import com.drarenex.app.data.provider.SauvFileProvider;
import com.drarenex.app.domain.manager.navigation.NavigationManager;
import com.drarenex.app.domain.manager.state.ActivityStateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills five fields of an existing DefibrillatorPhotoPresenter (BasePresenter's and
 * BaseDefibrillatorPicturePresenter's @Inject fields, in that order).
 */
public final class DefibrillatorPhotoPresenter_MembersInjector implements MembersInjector<DefibrillatorPhotoPresenter> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityStateManager> stateManagerProvider;

  private final Provider<CheckManager> checkManagerProvider;

  private final Provider<SauvFileProvider> fileProviderProvider;

  public DefibrillatorPhotoPresenter_MembersInjector(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<SauvFileProvider> fileProviderProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.checkManagerProvider = checkManagerProvider;
    this.fileProviderProvider = fileProviderProvider;
  }

  /**
   * Same as calling the constructor. No provider is validated, so a null one shows up only as a
   * NullPointerException inside injectMembers.
   */
  public static MembersInjector<DefibrillatorPhotoPresenter> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ActivityStateManager> stateManagerProvider,
      Provider<CheckManager> checkManagerProvider,
      Provider<SauvFileProvider> fileProviderProvider) {
    return new DefibrillatorPhotoPresenter_MembersInjector(
        navigationManagerProvider,
        eventBusProvider,
        stateManagerProvider,
        checkManagerProvider,
        fileProviderProvider);
  }

  @Override
  public void injectMembers(DefibrillatorPhotoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order, so a failing get leaves the earlier fields of this
    // instance already replaced.
    instance.navigationManager = navigationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.stateManager = stateManagerProvider.get();
    instance.checkManager = checkManagerProvider.get();
    // fileProvider is written last, so it may still be unset until injectMembers has returned.
    instance.fileProvider = fileProviderProvider.get();
  }
}
