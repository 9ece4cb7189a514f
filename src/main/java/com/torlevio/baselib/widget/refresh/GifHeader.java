/*
 * Provides a start-up hook that reads and changes no state, so calling it any number of times has
 * no effect.
 */
package com.torlevio.baselib.widget.refresh;

/**
 * Gif header of the pull-to-refresh lists. MainTabActivity calls {@link #init()} once, from a
 * static initializer, before any screen is built.
 * <p>
 * In this app the refresh containers (com.ab.view.pullview.AbPullToRefreshView, set up in
 * BasicActivity/BasicFragment.bindPullRefreshView) put the gif image into their header
 * themselves, so there is no default header to register here and init() has nothing to do.
 */
public final class GifHeader {

    /**
     * Private, so the class is used only through its static method.
     */
    private GifHeader() {
    }

    /** Called once at start-up; see the class comment. */
    public static void init() {
    }
}
