/*
 * Dagger factory for AssessRankPresenter. get() asks viewProvider for an AssessListView, passes it
 * to the constructor, and then runs membersInjector on the new instance before returning it.
 * create is a static entry point that only calls the constructor.
 */
package com.jalnorio.teacher_rating_system.presenter;

import com.jalnorio.teacher_rating_system.contract.AssessListView;

/**
 * Each get() builds a new AssessRankPresenter.
 */
public final class AssessRankPresenterFactory implements dagger.internal.Factory<AssessRankPresenter> {
  private final dagger.MembersInjector<AssessRankPresenter> membersInjector;

  private final javax.inject.Provider<AssessListView> viewProvider;

  public AssessRankPresenterFactory(
      dagger.MembersInjector<AssessRankPresenter> membersInjector,
      javax.inject.Provider<AssessListView> viewProvider) {
    // These asserts only run when the JVM has assertions enabled. Without them a null provider is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public AssessRankPresenter get() {
    AssessRankPresenter instance = new AssessRankPresenter(viewProvider.get());
    // Member injection runs after construction, on an instance whose view is already set.
    membersInjector.injectMembers(instance);
    return instance;
  }


  public static dagger.internal.Factory<AssessRankPresenter> create(dagger.MembersInjector<AssessRankPresenter> membersInjector,
                                                   javax.inject.Provider<AssessListView> viewProvider) {
    return new AssessRankPresenterFactory(membersInjector, viewProvider);
  }
}
