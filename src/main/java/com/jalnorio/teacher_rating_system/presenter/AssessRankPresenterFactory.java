package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.contract.AssessListView;

/**
 * Each get() builds a new AssessRankPresenter, and b() returns the same thing as get().
 */
public final class AssessRankPresenterFactory implements a.a.a_2 {
  private final a.a_2<AssessRankPresenter> membersInjector;

  private final javax.a.a_2<AssessListView> viewProvider;

  public AssessRankPresenterFactory(
      a.a_2<AssessRankPresenter> membersInjector,
      javax.a.a_2<AssessListView> viewProvider) {
    // These asserts only run with assertions enabled. Otherwise a null provider is stored and only
    // shows up in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public AssessRankPresenter get() {
    AssessRankPresenter instance = new AssessRankPresenter(viewProvider.b());
    membersInjector.a(instance);
    return instance;
  }

  @Override
  public Object b() {
    return get();
  }

  public static a.a.a_2<AssessRankPresenter> create(a.a_2<AssessRankPresenter> membersInjector,
                                                   javax.a.a_2<AssessListView> viewProvider) {
    return new AssessRankPresenterFactory(membersInjector, viewProvider);
  }
}
