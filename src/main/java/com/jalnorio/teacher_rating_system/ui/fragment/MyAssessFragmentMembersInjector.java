/*
 * Injects a MyAssessFragment's fields in two steps: the wrapped BaseFragment injector fills the
 * inherited fields, then an AssessRankPresenter from the provider is stored in the fragment's
 * presenter field. Both collaborators are held in final fields, set once by the constructor or the
 * create factory.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.presenter.AssessRankPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyAssessFragmentMembersInjector
    implements MembersInjector<MyAssessFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<AssessRankPresenter> presenterProvider;

  public MyAssessFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<AssessRankPresenter> presenterProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null collaborator is stored and causes a NullPointerException later inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyAssessFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MyAssessFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<AssessRankPresenter> presenterProvider) {
    return new MyAssessFragmentMembersInjector(baseInjector, presenterProvider);
  }

}
