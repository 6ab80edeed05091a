/*
 * Dagger factory for AssessScorePresenter. get() takes a MainPresenter from viewProvider, builds
 * the presenter with it, and then member-injects the new instance before returning it. create only
 * forwards both arguments to the constructor.
 */
package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.contract.MainPresenter;

/**
 * Each get() builds a new AssessScorePresenter.
 */
public final class AssessScorePresenterFactory implements dagger.internal.Factory<AssessScorePresenter> {
  private final dagger.MembersInjector<AssessScorePresenter> membersInjector;

  private final javax.inject.Provider<MainPresenter> viewProvider;

  public AssessScorePresenterFactory(
      dagger.MembersInjector<AssessScorePresenter> membersInjector,
      javax.inject.Provider<MainPresenter> viewProvider) {
    // The null checks are asserts, so they only fire when assertions are enabled. Otherwise a null
    // provider fails at its first use in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public AssessScorePresenter get() {
    AssessScorePresenter instance = new AssessScorePresenter(viewProvider.get());
    // Injection happens on the fully built instance, after the constructor has stored the view.
    membersInjector.injectMembers(instance);
    return instance;
  }


  public static dagger.internal.Factory<AssessScorePresenter> create(dagger.MembersInjector<AssessScorePresenter> membersInjector,
                                                   javax.inject.Provider<MainPresenter> viewProvider) {
    return new AssessScorePresenterFactory(membersInjector, viewProvider);
  }
}
