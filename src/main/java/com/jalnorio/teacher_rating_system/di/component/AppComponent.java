/*
 * The entry point of the app-wide graph. Each method takes one screen's module and returns a new
 * component that can inject that screen.
 */
package com.jalnorio.teacher_rating_system.di.component;

import com.jalnorio.teacher_rating_system.di.module.AssessModule;
import com.jalnorio.teacher_rating_system.di.module.LoginModule;
import com.jalnorio.teacher_rating_system.di.module.MainModule;

public interface AppComponent {


  LoginComponent newLoginComponent(LoginModule module);
  MainComponent newMainComponent(MainModule module) ;
  AssessComponent newAssessComponent(AssessModule module) ;

}
