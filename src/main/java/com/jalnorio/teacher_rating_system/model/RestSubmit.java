/*
 * Two-string payload pairing a rest id with a requested duration; unlike AssessRestVo, the
 * duration is text here and the class is not Serializable.
 */
package com.jalnorio.teacher_rating_system.model;

public class RestSubmit {
    private String restId;
    private String restTimeLong;


    public String getRestTimeLong() {
        return restTimeLong;
    }

    public void setRestTimeLong(String restTimeLong) {
        this.restTimeLong = restTimeLong;
    }

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }
}
