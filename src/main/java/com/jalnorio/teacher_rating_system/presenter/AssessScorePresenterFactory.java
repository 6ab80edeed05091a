package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.contract.MainPresenter;

/**
 * Each get() builds a new AssessScorePresenter, and b() returns the same thing as get().
 */
public final class AssessScorePresenterFactory implements a.a.a_2 {
  private final a.a_2<AssessScorePresenter> membersInjector;

  private final javax.a.a_2<MainPresenter> viewProvider;

  public AssessScorePresenterFactory(
      a.a_2<AssessScorePresenter> membersInjector,
      javax.a.a_2<MainPresenter> viewProvider) {
    // These asserts only run with assertions enabled. Otherwise a null provider is stored and only
    // shows up in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public AssessScorePresenter get() {
    AssessScorePresenter instance = new AssessScorePresenter(viewProvider.b());
    membersInjector.a(instance);
    return instance;
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.a_2<AssessScorePresenter> create(a.a_2<AssessScorePresenter> membersInjector,
                                                   javax.a.a_2<MainPresenter> viewProvider) {
    return new AssessScorePresenterFactory(membersInjector, viewProvider);
  }
}
