// Stand-in for RongCloud IM (io.rong.imlib.model.Group): a chat group's id, name and portrait URI.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

    /**
     * Lacks the SDK Group's getId and getPortraitUri.
     */
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() {
        return name;
    }
}
