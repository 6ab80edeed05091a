/*
 * Read-only assessment project holding an id, a name, the project's list of Groups and a template
 * type. The EnumVo name of the template type tells the VIRTUE template from the ABILITY one.
 */
package com.jalnorio.teacher_rating_system.model;

import java.util.ArrayList;

/**
 * 考核项目. templateType.name is "VIRTUE" (德) or "ABILITY" (能).
 */
public class Project {
    private String projectId;
    private String projectName;
    private EnumVo templateType;
    private ArrayList<Groups> groups;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public EnumVo getTemplateType() {
        return templateType;
    }

    public ArrayList<Groups> getGroups() {
        return groups;
    }
}
