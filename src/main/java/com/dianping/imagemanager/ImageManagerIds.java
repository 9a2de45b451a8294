/*
 * Collects the module's generated R resource ids in nested holder classes, grouped by resource
 * kind, so view code can reach dimensions, drawables and styleable attributes through one class.
 * Each field copies the value of the matching R constant and holds no state of its own. The
 * styleable arrays and their index fields work as pairs: an array selects which attributes to
 * obtain from a layout, and each index picks one value out of the resulting TypedArray.
 */
package com.dianping.imagemanager;

/**
 * Resource ids used by the image manager views.
 */
public final class ImageManagerIds {

    /**
     * Dimension resource ids; a value is resolved at run time through Resources, for example
     * getDimensionPixelSize, so the pixel result follows the device density.
     */
    public static final class DimenIds {
        public static final int debug_text_size = R.dimen.debug_text_size;
        public static final int progress_text_size = R.dimen.progress_text_size;

        public static final int item_touch_helper_max_drag_scroll_per_frame = R.dimen.item_touch_helper_max_drag_scroll_per_frame;
    }


    /**
     * Drawable resource ids for placeholder, progress and video state images; each id must be
     * loaded through Resources or a Context before it can be drawn.
     */
    public static final class DrawableIds {
        public static final int loading_progress_background = R.drawable.loading_progress_background;
        public static final int loading_progress_bar = R.drawable.loading_progress_bar;
        public static final int placeholder_click = R.drawable.placeholder_click;
        public static final int placeholder_empty = R.drawable.placeholder_empty;
        public static final int placeholder_error = R.drawable.placeholder_error;
        public static final int placeholder_loading = R.drawable.placeholder_loading;
        public static final int placeholder_loading_b = R.drawable.placeholder_loading_b;
        public static final int placeholder_reload = R.drawable.placeholder_reload;

        public static final int video_play = R.drawable.video_play;
        public static final int video_retry = R.drawable.video_retry;
        public static final int video_waiting = R.drawable.video_waiting;
    }


    /**
     * Each int[] lists the attribute ids of one view's declare-styleable, and each int field named
     * Array_attr is that attribute's position within the array, not an attribute id itself.
     */
    public static final class StyleableIds {

        /**
         * Passed to obtainStyledAttributes; the DPBaseImageView_ fields below are indices into the
         * TypedArray it returns, so reading at DPBaseImageView_overlay yields the overlay
         * attribute only when this same array was used.
         */
        public static final int[] DPBaseImageView = R.styleable.DPBaseImageView;
        public static final int DPBaseImageView_enableProgressPrint = R.styleable.DPBaseImageView_enableProgressPrint;
        public static final int DPBaseImageView_overlay = R.styleable.DPBaseImageView_overlay;
        public static final int DPBaseImageView_overlayGravity = R.styleable.DPBaseImageView_overlayGravity;
        public static final int DPBaseImageView_overlayPercent = R.styleable.DPBaseImageView_overlayPercent;
        public static final int DPBaseImageView_placeholderBackgroundColor = R.styleable.DPBaseImageView_placeholderBackgroundColor;
        public static final int DPBaseImageView_placeholderClick = R.styleable.DPBaseImageView_placeholderClick;
        public static final int DPBaseImageView_placeholderEmpty = R.styleable.DPBaseImageView_placeholderEmpty;
        public static final int DPBaseImageView_placeholderError = R.styleable.DPBaseImageView_placeholderError;
        public static final int DPBaseImageView_placeholderLoading = R.styleable.DPBaseImageView_placeholderLoading;
        public static final int DPBaseImageView_placeholderLoadingAnima = R.styleable.DPBaseImageView_placeholderLoadingAnima;
        public static final int DPBaseImageView_placeholderReload = R.styleable.DPBaseImageView_placeholderReload;
        public static final int DPBaseImageView_placeholderScaleType = R.styleable.DPBaseImageView_placeholderScaleType;

        /**
         * Index fields must be paired with their own array: reading DPGifImageView_stratege from a
         * TypedArray obtained with another array would return whatever attribute sits at that
         * position instead.
         */
        public static final int[] DPGifImageView = R.styleable.DPGifImageView;
        public static final int DPGifImageView_stratege = R.styleable.DPGifImageView_stratege;

        public static final int[] DPNetworkImageView = R.styleable.DPNetworkImageView;
        public static final int DPNetworkImageView_borderColor = R.styleable.DPNetworkImageView_borderColor;
        public static final int DPNetworkImageView_borderStrokeWidth = R.styleable.DPNetworkImageView_borderStrokeWidth;
        public static final int DPNetworkImageView_cornerRadius = R.styleable.DPNetworkImageView_cornerRadius;
        public static final int DPNetworkImageView_enableCorner = R.styleable.DPNetworkImageView_enableCorner;
        public static final int DPNetworkImageView_forceDownload = R.styleable.DPNetworkImageView_forceDownload;
        public static final int DPNetworkImageView_isCircle = R.styleable.DPNetworkImageView_isCircle;
        public static final int DPNetworkImageView_isSquare = R.styleable.DPNetworkImageView_isSquare;
        public static final int DPNetworkImageView_needReload = R.styleable.DPNetworkImageView_needReload;
        public static final int DPNetworkImageView_requireBeforeAttach = R.styleable.DPNetworkImageView_requireBeforeAttach;

        /**
         * DPNetworkVideoView has its own placeholderScaleType index, separate from
         * DPBaseImageView_placeholderScaleType, since an index is valid only for the array it
         * belongs to.
         */
        public static final int[] DPNetworkVideoView = R.styleable.DPNetworkVideoView;
        public static final int DPNetworkVideoView_placeholderScaleType = R.styleable.DPNetworkVideoView_placeholderScaleType;
        public static final int DPNetworkVideoView_stratege = R.styleable.DPNetworkVideoView_stratege;
        public static final int DPNetworkVideoView_videoScaleType = R.styleable.DPNetworkVideoView_videoScaleType;
        public static final int DPNetworkVideoView_watermark = R.styleable.DPNetworkVideoView_watermark;

        /**
         * In the generated names, the android_ prefix on android_orientation marks the platform's
         * orientation attribute, while the other RecyclerView entries carry no namespace prefix.
         */
        public static final int[] RecyclerView = R.styleable.RecyclerView;
        public static final int RecyclerView_android_orientation = R.styleable.RecyclerView_android_orientation;
        public static final int RecyclerView_layoutManager = R.styleable.RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout = R.styleable.RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount = R.styleable.RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd = R.styleable.RecyclerView_stackFromEnd;
    }
}
