package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * A server enum sent as {value, desc}. Used for a leave's kind (0 请假, 1 调休), the rights of
 * getOwnAuth (0 and 10 open the approval screens), and the states of ScoreTasks (state 0/1,
 * openWinMode), ScoerPersonVo (markingState, 2 = not finished) and AssessRankVo (assessState,
 * 0 = ongoing).
 */
public class Status implements Serializable {
    private int value;
    private String desc;

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
