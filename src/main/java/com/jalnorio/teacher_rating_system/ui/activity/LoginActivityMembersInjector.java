package com.jalnorio.teacher_rating_system.ui.activity;

import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LoginActivity: base-class members first, then presenter9 from its provider.
 */
public final class LoginActivityMembersInjector
    implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> membersInjector;

  private final Provider<UserInfoPresenter> presenter9Provider;

  public LoginActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<UserInfoPresenter> presenter9Provider) {
    // Both dependencies must be non-null; the asserts check this only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenter9Provider != null;
    this.presenter9Provider = presenter9Provider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    membersInjector.injectMembers(instance);
    // get() is called on every injection, and whether the instance is shared depends on the
    // provider.
    instance.presenter9 = presenter9Provider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<UserInfoPresenter> presenter9Provider) {
    return new LoginActivityMembersInjector(membersInjector, presenter9Provider);
  }
}
