package com.drarenex.app.presentation.common.activation;

import com.drarenex.app.domain.manager.network.VerificationManager;

import javax.inject.Provider;

/**
 * verificationManager is protected, so injectors of subclasses in other packages cannot assign it
 * directly; they go through the static method of this package.
 */
public final class BaseActivationPresenter_MembersInjector {
  public static void injectVerificationManager(
      BaseActivationPresenter<?> instance,
      Provider<VerificationManager> verificationManagerProvider) {
    instance.verificationManager = verificationManagerProvider.get();
  }
}
