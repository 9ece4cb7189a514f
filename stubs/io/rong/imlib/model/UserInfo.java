// Stand-in for RongCloud IM (io.rong.imlib.model.UserInfo): a chat user's id, display name and portrait URI.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    /**
     * Final with no setter, unlike the SDK's UserInfo, which has setName.
     */
    private final String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }
}
