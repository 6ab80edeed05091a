package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * A server enum sent as an object with its constant name, e.g. {"name": "ABILITY"} for a
 * project's templateType or {"name": "FULLY_CLOSE"} for a standard's formulaType (see
 * utils.ScoreStandardFormulaType).
 */
public class EnumVo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
