package com.torlevio.recyclerview;

public final class R {
    /**
     * 滑动菜单条用到的属性
     */
    public static final class attr {
        public static final int bottomEdgeSwipeOffset = 0x7f04004f;

        public static final int clickToClose = 0x7f040078;

        public static final int drag_edge = 0x7f0400b7;

        public static final int leftEdgeSwipeOffset = 0x7f040143;

        public static final int rightEdgeSwipeOffset = 0x7f0401a9;

        public static final int show_mode = 0x7f0401bb;

        public static final int topEdgeSwipeOffset = 0x7f040256;
    }

    public static final class layout {
        public static final int view_empty = 0x7f0b01c2;
        public static final int view_loading = 0x7f0b020a;
        public static final int view_net_err = 0x7f0b0212;
    }

    public static final class id {

        public static final int item_touch_helper_previous_elevation = 0x7f09033b;
        /**
         * *************** 列表为空时 empty 占位布局  ***************
         */

        public static final int empty_hint = 0x7f0901fc;

        public static final int empty_iv = 0x7f0901fd;

        public static final int empty_tv = 0x7f0901fe;
        /**
         * *************** item的tag索引 **************
         */
        public static final int item_index_tag = 0x7f090339;
        /**
         * 滑动菜单相关
         */
        public static final int lay_down = 0x7f090380;
        /**
         * *************** 加载中 布局载体  ***************
         */

        public static final int loading_tv = 0x7f090457;
        /**
         * **************** 网络错误 占位布局 ***************
         */

        public static final int net_err_bt = 0x7f0904cb;

        public static final int net_err_iv = 0x7f0904cc;

        public static final int net_err_tv = 0x7f0904cd;
        public static final int pull_out = 0x7f09056b;


        public static final int swipeLayout = 0x7f090756;
    }

    public static final class drawable {
        /**
         * *************  空占位布局中的视图 *****************
         */
        public static final int empty = 0x7f0800db;
        /**
         * **************** 网络错误布局中的视图 ***************
         */

        public static final int net_error = 0x7f0802a2;
    }

    public static final class dimen {

        public static final int fastscroll_default_thickness = 0x7f070094;

        public static final int fastscroll_margin = 0x7f070095;

        public static final int fastscroll_minimum_range = 0x7f070096;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ae;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700af;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700b0;
    }

    public static final class string {
        /**
         * 应用名称
         */
        public static final int app_name = 0x7f0e0030;
    }

    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#bottomEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:bottomEdgeSwipeOffset
         */
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#clickToClose}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:clickToClose
         */
        public static final int SwipeLayout_clickToClose = 1;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#drag_edge}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:drag_edge
         */
        public static final int SwipeLayout_drag_edge = 2;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#leftEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:leftEdgeSwipeOffset
         */
        public static final int SwipeLayout_leftEdgeSwipeOffset = 3;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#rightEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:rightEdgeSwipeOffset
         */
        public static final int SwipeLayout_rightEdgeSwipeOffset = 4;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#show_mode}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:show_mode
         */
        public static final int SwipeLayout_show_mode = 5;
        /**
         * <p>This symbol is the offset where the {@link com.torlevio.recyclerview.R.attr#topEdgeSwipeOffset}
         * attribute's value can be found in the {@link #SwipeLayout} array.
         *
         * @attr name com.torlevio.recyclerview.R:topEdgeSwipeOffset
         */
        public static final int SwipeLayout_topEdgeSwipeOffset = 6;
        /**
         * Attributes that can be used with a SwipeLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SwipeLayout_bottomEdgeSwipeOffset com.torlevio.recyclerview.R:bottomEdgeSwipeOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_clickToClose com.torlevio.recyclerview.R:clickToClose}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_drag_edge com.torlevio.recyclerview.R:drag_edge}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_leftEdgeSwipeOffset com.torlevio.recyclerview.R:leftEdgeSwipeOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_rightEdgeSwipeOffset com.torlevio.recyclerview.R:rightEdgeSwipeOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_show_mode com.torlevio.recyclerview.R:show_mode}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeLayout_topEdgeSwipeOffset com.torlevio.recyclerview.R:topEdgeSwipeOffset}</code></td><td></td></tr>
         * </table>
         */
        public static final int[] SwipeLayout = {
                0x7f04004f, 0x7f040078, 0x7f0400b7, 0x7f040143,
                0x7f0401a9, 0x7f0401bb, 0x7f040256
        };
    }

}
