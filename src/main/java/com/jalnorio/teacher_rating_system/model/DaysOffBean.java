package com.jalnorio.teacher_rating_system.model;

import java.util.List;

/**
 * Reply of assess/query-rest-setting-page, not wrapped in a ResultObject: one row per teacher
 * with the days off still available.
 */
public class DaysOffBean {
    private boolean success;
    private List<ObjectBean> object;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {
        private String restId;
        private String realName;
        private String photoUrl;
        private double availableTimeLong;   //可调休天数

        public String getRestId() {
            return restId;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public double getAvailableTimeLong() {
            return availableTimeLong;
        }
    }
}
