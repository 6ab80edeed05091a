package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.Status;

/**
 * Single callback that shows a Status together with a code string.
 */
public interface ApplyView extends BaseView {

    void showStatus(String mCode, Status status);

}
