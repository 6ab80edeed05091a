/*
 * Fills a LoginActivity's injected fields. It runs the injector handed in for BaseActivity
 * members, then assigns the presenter taken from the provider. create is a static factory that
 * wraps the same constructor.
 */
package com.jalnorio.teacher_rating_system.ui.activity;

import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LoginActivity: base-class members first, then presenter from its provider.
 */
public final class LoginActivityMembersInjector
    implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> membersInjector;

  private final Provider<UserInfoPresenter> presenterProvider;

  public LoginActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<UserInfoPresenter> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null argument is
    // stored and only fails later, in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Direct field assignment requires presenter to be non-private and reachable from this
    // package. get() is called once per injection.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<UserInfoPresenter> presenterProvider) {
    return new LoginActivityMembersInjector(membersInjector, presenterProvider);
  }
}
