/*
 * View contract that adds one callback receiving a UserInfo to show.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.UserInfo;

public interface LoginPresenter extends BaseView {
    void showUserInfo(UserInfo data);
}
