/*
 * Builds the app-wide object graph: an Application provider and a chain from OkHttpClient to
 * Retrofit to TeacherRatingApi. Each link is wrapped in a ScopedProvider, so it is created on the
 * first get and then reused. The builder requires an AppModule and fills in a default ApiModule.
 * Each inner component class takes a screen module, exposes its presenter through a
 * ScopedProvider, passes it into a presenter factory, and builds a members injector that inject()
 * runs on the activity or fragment. Every new...Component call creates a fresh inner component, so
 * a scoped presenter is shared only within that instance.
 */
package com.jalnorio.teacher_rating_system.di.component;

import android.app.Application;

import com.jalnorio.teacher_rating_system.di.module.ApiModule;
import com.jalnorio.teacher_rating_system.di.module.ApiServiceFactory;
import com.jalnorio.teacher_rating_system.di.module.AppModule;
import com.jalnorio.teacher_rating_system.di.module.AppModuleApplicationFactory;
import com.jalnorio.teacher_rating_system.di.module.AssessModule;
import com.jalnorio.teacher_rating_system.di.module.AssessPresenterProviderFactory;
import com.jalnorio.teacher_rating_system.di.module.LoginModule;
import com.jalnorio.teacher_rating_system.di.module.LoginPresenterProviderFactory;
import com.jalnorio.teacher_rating_system.di.module.MainModule;
import com.jalnorio.teacher_rating_system.di.module.MainPresenterProviderFactory;
import com.jalnorio.teacher_rating_system.di.module.OkHttpClientFactory;
import com.jalnorio.teacher_rating_system.di.module.RetrofitFactory;
import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;
import com.jalnorio.teacher_rating_system.presenter.AssessRankPresenter;
import com.jalnorio.teacher_rating_system.presenter.AssessRankPresenterFactory;
import com.jalnorio.teacher_rating_system.presenter.AssessScorePresenter;
import com.jalnorio.teacher_rating_system.presenter.AssessScorePresenterFactory;
import com.jalnorio.teacher_rating_system.presenter.UserInfoPresenter;
import com.jalnorio.teacher_rating_system.presenter.UserInfoPresenterFactory;
import com.jalnorio.teacher_rating_system.contract.AssessListView;
import com.jalnorio.teacher_rating_system.contract.LoginPresenter;
import com.jalnorio.teacher_rating_system.contract.MainPresenter;
import com.jalnorio.teacher_rating_system.ui.activity.LoginActivity;
import com.jalnorio.teacher_rating_system.ui.activity.LoginActivityMembersInjector;
import com.jalnorio.teacher_rating_system.ui.fragment.MainFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.MainFragmentMembersInjector;
import com.jalnorio.teacher_rating_system.ui.fragment.MyAssessFragment;
import com.jalnorio.teacher_rating_system.ui.fragment.MyAssessFragmentMembersInjector;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<TeacherRatingApi> apiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the next factory, so okHttpClientProvider must
   * exist before retrofitProvider, and retrofitProvider before apiServiceProvider. Nothing is
   * built until the first get.
   */
  private void initialize(final Builder builder) {
    this.applicationProvider =
        dagger.internal.ScopedProvider.create(AppModuleApplicationFactory.create(builder.appModule));

    this.okHttpClientProvider =
        dagger.internal.ScopedProvider.create(OkHttpClientFactory.create(builder.apiModule));

    this.retrofitProvider =
        dagger.internal.ScopedProvider.create(RetrofitFactory.create(builder.apiModule, okHttpClientProvider));

    this.apiServiceProvider =
        dagger.internal.ScopedProvider.create(ApiServiceFactory.create(builder.apiModule, retrofitProvider));
  }

  /**
   * Returns a new instance on every call. The API service it uses still comes from this
   * component's single shared provider.
   */
  @Override
  public LoginComponent newLoginComponent(LoginModule module) {
    return new LoginComponentImpl(module);
  }

  @Override
  public MainComponent newMainComponent(MainModule module) {
    return new MainComponentImpl(module);
  }

  @Override
  public AssessComponent newAssessComponent(AssessModule module){
    return new AssessComponentImpl(module);
  }


  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * appModule has no default because it needs the Application, while ApiModule has a no-argument
     * constructor and is created here when unset. For example, builder().setAppModule(m).build()
     * succeeds, but builder().build() throws IllegalStateException.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once, so build only has to catch a setter that was never called.
     */
    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder setApiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }
  }

  /**
   * A non-static inner class, so it can read the outer apiServiceProvider.
   */
  private final class LoginComponentImpl implements LoginComponent {
    private final LoginModule loginModule;
    private dagger.MembersInjector<LoginActivity> loginActivityInjector;
    private javax.inject.Provider<UserInfoPresenter> presenterFactoryProvider;
    private javax.inject.Provider<LoginPresenter> presenterProvider;


    /**
     * Rejects a null module up front; otherwise the failure would surface only at the first get.
     */
    private LoginComponentImpl(LoginModule loginModule){
      if (loginModule == null) {
        throw new NullPointerException();
      }
      this.loginModule = loginModule;
      initialize();
    }

    /**
     * presenterProvider is built first because the presenter factory takes it, along with the
     * shared API service. The injector then takes the presenter factory provider, which, unlike
     * presenterProvider, is not wrapped in ScopedProvider.
     */
    private void initialize() {
      this.presenterProvider = dagger.internal.ScopedProvider.create(LoginPresenterProviderFactory.create(loginModule));
      this.presenterFactoryProvider =
              UserInfoPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), presenterProvider, apiServiceProvider);

      this.loginActivityInjector =
              LoginActivityMembersInjector.create(dagger.internal.MembersInjectors.noOp(), presenterFactoryProvider);
    }


    @Override
    public void inject(LoginActivity activity) {
      // Uses the injector that the constructor always builds before the instance is returned.
      loginActivityInjector.injectMembers(activity);
    }
  }

  /**
   * Has the same shape as the login component, but its presenter factory receives no API service.
   */
  private final class MainComponentImpl implements MainComponent {
    private final MainModule mainModule;
    private dagger.MembersInjector<MainFragment> mainFragmentInjector;
    private javax.inject.Provider<AssessScorePresenter> presenterFactoryProvider;
    private javax.inject.Provider<MainPresenter> presenterProvider;


    private MainComponentImpl(MainModule mainModule){
      if (mainModule == null) {
        throw new NullPointerException();
      }
      this.mainModule = mainModule;
      initialize();
    }

    private void initialize() {
      this.presenterProvider = dagger.internal.ScopedProvider.create(MainPresenterProviderFactory.create(mainModule));
      this.presenterFactoryProvider =
              AssessScorePresenterFactory.create(dagger.internal.MembersInjectors.noOp(), presenterProvider);

      this.mainFragmentInjector =
              MainFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), presenterFactoryProvider);
    }


    @Override
    public void inject(MainFragment fragment) {
      mainFragmentInjector.injectMembers(fragment);
    }
  }

  /**
   * Follows the same wiring order as the main component, using the assess module's AssessListView.
   */
  private final class AssessComponentImpl implements AssessComponent{
    private final AssessModule assessModule;
    private dagger.MembersInjector<MyAssessFragment> assessFragmentInjector;
    private javax.inject.Provider<AssessRankPresenter> presenterFactoryProvider;
    private javax.inject.Provider<AssessListView> presenterProvider;

    private AssessComponentImpl(AssessModule assessModule){
      if (assessModule == null) {
        throw new NullPointerException();
      }
      this.assessModule = assessModule;
      initialize();
    }

    private void initialize() {
      this.presenterProvider = dagger.internal.ScopedProvider.create(AssessPresenterProviderFactory.create(assessModule));
      this.presenterFactoryProvider =
              AssessRankPresenterFactory.create(dagger.internal.MembersInjectors.noOp(), presenterProvider);

      this.assessFragmentInjector =
              MyAssessFragmentMembersInjector.create(dagger.internal.MembersInjectors.noOp(), presenterFactoryProvider);
    }

    @Override
    public void inject(MyAssessFragment fragment) {
      assessFragmentInjector.injectMembers(fragment);
    }
  }
}
