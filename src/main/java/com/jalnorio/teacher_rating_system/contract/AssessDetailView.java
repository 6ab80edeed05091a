/*
 * One callback that delivers an assessment's project-and-item details as a single list.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ProjeAndItemDetail;

import java.util.List;

public interface AssessDetailView extends BaseView {
    void showProjectDetails(List<ProjeAndItemDetail> detail);
}
