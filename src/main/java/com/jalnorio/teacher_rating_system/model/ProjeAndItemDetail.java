package com.jalnorio.teacher_rating_system.model;

import java.util.ArrayList;

/**
 * My result in one project of an assessment: the project score and its indicators.
 */
public class ProjeAndItemDetail {
    private String projectName;
    private double score;
    private ArrayList<Items> items;

    public String getProjectName() {
        return projectName;
    }

    public double getScore() {
        return score;
    }

    public ArrayList<Items> getItems() {
        return items;
    }
}
