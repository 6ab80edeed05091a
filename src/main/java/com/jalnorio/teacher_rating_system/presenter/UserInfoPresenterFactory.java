package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;
import com.jalnorio.teacher_rating_system.contract.LoginPresenter;

/**
 * Each get() builds a new UserInfoPresenter. Nothing is cached between calls.
 */
public final class UserInfoPresenterFactory implements a.a.a_2 {
  private final a.a_2<UserInfoPresenter> membersInjector;

  private final javax.a.a_2<LoginPresenter> viewProvider;

  private final javax.a.a_2<TeacherRatingApi> serviceProvider;

  public UserInfoPresenterFactory(
      a.a_2<UserInfoPresenter> membersInjector,
      javax.a.a_2<LoginPresenter> viewProvider,
      javax.a.a_2<TeacherRatingApi> serviceProvider) {
    // A Java assert only checks when assertions are enabled. Otherwise a null is stored and fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public UserInfoPresenter get() {
    UserInfoPresenter instance = new UserInfoPresenter(viewProvider.b(), serviceProvider.b());
    // membersInjector is applied to the finished instance before it is returned.
    membersInjector.a(instance);
    return instance;
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.a_2<UserInfoPresenter> create(a.a_2<UserInfoPresenter> membersInjector,
                                                javax.a.a_2<LoginPresenter> viewProvider,
                                                javax.a.a_2<TeacherRatingApi> serviceProvider) {
    return new UserInfoPresenterFactory(membersInjector, viewProvider, serviceProvider);
  }
}
