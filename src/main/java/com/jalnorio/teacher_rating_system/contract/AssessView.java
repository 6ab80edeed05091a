package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.Project;

import java.util.List;

public interface AssessView extends BaseView {

    void showAssessRoles(List<AssessRoleVo> dataSet);

    /**
     * The project list arrives together with the type int given to loadProjects.
     */
    void showProjects( List<Project> dataSet, int type);

}
