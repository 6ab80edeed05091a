package com.jalnorio.teacher_rating_system.contract;

/**
 * Search callbacks: a result arrives as one content string, and clearSearch resets it.
 */
public interface LeaveView extends BaseView {

    void clearSearch();

    void showSearchResult(String content);

}
