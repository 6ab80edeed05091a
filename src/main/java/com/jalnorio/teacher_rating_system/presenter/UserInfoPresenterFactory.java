/*
 * Dagger factory for UserInfoPresenter. Each get() takes a view and a TeacherRatingApi from their
 * providers, constructs a new presenter with them, and then member-injects it before returning it.
 * create only forwards the three arguments to the constructor.
 */
package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;
import com.jalnorio.teacher_rating_system.contract.LoginPresenter;

public final class UserInfoPresenterFactory implements dagger.internal.Factory<UserInfoPresenter> {
  private final dagger.MembersInjector<UserInfoPresenter> membersInjector;

  private final javax.inject.Provider<LoginPresenter> viewProvider;

  private final javax.inject.Provider<TeacherRatingApi> serviceProvider;

  public UserInfoPresenterFactory(
      dagger.MembersInjector<UserInfoPresenter> membersInjector,
      javax.inject.Provider<LoginPresenter> viewProvider,
      javax.inject.Provider<TeacherRatingApi> serviceProvider) {
    // Each check is an assert, active only when assertions are enabled. Otherwise a null provider
    // fails at its first use in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public UserInfoPresenter get() {
    // Both providers are asked again on every call, so which view and API object each presenter
    // gets is up to the providers.
    UserInfoPresenter instance = new UserInfoPresenter(viewProvider.get(), serviceProvider.get());
    // Runs after the constructor, so the view and service are already set when injection happens.
    membersInjector.injectMembers(instance);
    return instance;
  }


  /**
   * Equivalent to calling the constructor, but returned under the Factory interface.
   */
  public static dagger.internal.Factory<UserInfoPresenter> create(dagger.MembersInjector<UserInfoPresenter> membersInjector,
                                                javax.inject.Provider<LoginPresenter> viewProvider,
                                                javax.inject.Provider<TeacherRatingApi> serviceProvider) {
    return new UserInfoPresenterFactory(membersInjector, viewProvider, serviceProvider);
  }
}
