package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.Status;

/**
 * Single callback that shows a Status together with the remark string sent with it.
 */
public interface ApplyView extends BaseView {

    void showStatus(String content, Status status);

}
