package com.jalnorio.teacher_rating_system.http.baseBean;

/**
 * Reply envelope of the school server. sys/* and feedback/* replies are an HttpResult whose
 * object is the ResultObject; assess/* and forgetpassword/* replies are a ResultObject on their
 * own. Gson fills the fields by name.
 */
public class HttpResult<T> {
    private ResultObject<T> object;

    public ResultObject<T> getObject() {
        return object;
    }

    /**
     * success tells whether the server did what was asked; tips is its message, code its status
     * text (e.g. "500"), object the payload and page the paging block of list replies.
     */
    public static class ResultObject<T> {
        private boolean success;
        private String code;
        private String tips;
        private T object;
        private Page page;

        public boolean isSuccess() {
            return success;
        }

        public String getCode() {
            return code;
        }

        public String getTips() {
            return tips;
        }

        public T getObject() {
            return object;
        }

        /**
         * Null when the reply carries no paging block.
         */
        public Page getPage() {
            return page;
        }
    }

    /**
     * totalCount is the number of rows of the whole list, not of the page.
     */
    public static class Page {
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
