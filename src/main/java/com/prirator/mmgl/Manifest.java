/*
 * Holds the app's custom permission name as a string constant nested under permission.
 */
package com.prirator.mmgl;

public final class Manifest {
    public static final class permission {
        public static final String mmgl="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.prirator.mmgl";
    }
}
