package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * value 0 = fixed score, with no formulaType; otherwise formulaType.name is a constant of
 * utils.ScoreStandardFormulaType.
 */
public class ScoreType implements Serializable {
    private int value;
    private EnumVo formulaType;

    public int getValue() {
        return value;
    }

    public EnumVo getFormulaType() {
        return formulaType;
    }
}
