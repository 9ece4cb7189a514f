/*
 * Serves only as a container for the nested Blog bean, one doctor post held as plain text fields
 * plus an array of picture entries. Counts are numeric strings and privacy is a code, so callers
 * must parse or compare them as text.
 */
package com.prirator.mm.entity.blog;

/**
 * 医生经验（微博）
 */
public class BlogInfo {
    /**
     * 一条经验。privacy 为 "00" 表示公开；praiseNum、shareNum 是数字字符串
     */
    public static class Blog {
        private String wbId = "";
        private String userName = "";
        private String article = "";
        private String crtTime = "";
        /**
         * Text code compared as a string, so "00" and "0" are different values.
         */
        private String privacy = "";
        /**
         * The counts start as "0" rather than "" so parsing them as integers works when the source
         * gives none; a setter given "" or null undoes that.
         */
        private String praiseNum = "0";
        private String shareNum = "0";
        /**
         * An empty array rather than null, so callers can loop over pics without a null check;
         * setPics stores the given array itself, not a copy.
         */
        private String[] pics = new String[0];

        public String getWbId() {
            return wbId;
        }

        public void setWbId(String wbId) {
            this.wbId = wbId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getArticle() {
            return article;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getPrivacy() {
            return privacy;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String[] getPics() {
            return pics;
        }

        public void setPics(String[] pics) {
            this.pics = pics;
        }
    }
}
