/*
 * Fills a MainFragment's injected fields in two steps: the wrapped base injector first sets the
 * fields declared for BaseFragment, then the fragment's presenter field gets an
 * AssessScorePresenter from the provider. The static create method only calls the constructor.
 */
package com.jalnorio.teacher_rating_system.ui.fragment;

import com.jalnorio.teacher_rating_system.base.BaseFragment;
import com.jalnorio.teacher_rating_system.presenter.AssessScorePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainFragmentMembersInjector
    implements MembersInjector<MainFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<AssessScorePresenter> presenterProvider;

  public MainFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<AssessScorePresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs before the presenter is assigned, so superclass fields are already set
    // when the subclass field is filled. A null instance is rejected before either step.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<AssessScorePresenter> presenterProvider) {
    return new MainFragmentMembersInjector(baseInjector, presenterProvider);
  }

}
