/*
 * Decides whether a forced logout is due by comparing the stored forceLogout level with the
 * force_logout constant.
 */
package com.prirator.mm.env;

import com.cynerio.newlib.base.BaseSp;

public class Upgrade extends BaseSp {

    /**
     * 需要强制登出
     */
    public static final int force_logout = 1;

    /**
     * 强制登出标志
     */
    public int forceLogout = 0;

    public boolean forceLogout() {

        // Starting from 0, the test passes and the level is raised to 1 and saved; after that, 1 >
        // 1 fails and calls return false.
        if (force_logout > forceLogout) {

            forceLogout = force_logout;
            save();
            return true;
        } else {

            return false;
        }
    }
}
