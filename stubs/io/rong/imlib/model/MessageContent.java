// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): base of message bodies; carries the sender's UserInfo.
package io.rong.imlib.model;

/**
 * Unlike the SDK's base, it declares no encode() and isn't Parcelable.
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
