/*
 * Groups two data classes: a group with its name, count and members, and a member with id, name,
 * intro and portrait URI. Every field starts as an empty string or an empty list, so the getters
 * return non-null values until a setter stores null.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生通讯录分组
 */
public class ChatTeamsInfo {
    /**
     * 一个分组及其成员
     */
    public static class ChatTeams {
        private String groupName = "";
        /**
         * Held as text and separate from users: nothing here keeps it equal to users.size().
         */
        private String countNum = "";
        /**
         * getUsers returns this same list, so changes made to it show up in the group; setUsers
         * replaces the reference.
         */
        private List<TeamUser> users = new ArrayList<TeamUser>();

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getCountNum() {
            return countNum;
        }

        public void setCountNum(String countNum) {
            this.countNum = countNum;
        }

        public List<TeamUser> getUsers() {
            return users;
        }

        public void setUsers(List<TeamUser> users) {
            this.users = users;
        }
    }

    /**
     * 分组成员
     */
    public static class TeamUser {
        private String userId = "";
        private String userName = "";
        private String userIntro = "";
        private String portraitUri = "";

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIntro() {
            return userIntro;
        }

        public void setUserIntro(String userIntro) {
            this.userIntro = userIntro;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }
    }
}
