package com.lanrenia.hgame.data.model;

/**
 * The user that the game hands to the "Android" bridge as JSON.
 */
public class UserInfo {
    private String userID;
    private String loginType;

    public String getUserID() {
        return userID;
    }

    public String getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserInfo{userID=" + userID + ", loginType=" + loginType + "}";
    }
}
