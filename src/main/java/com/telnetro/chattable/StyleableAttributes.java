/*
 * Holds styleable tables: each int array lists attribute ids in a fixed order, and each Name_attr
 * constant is the index of one attribute within the array it is named after. An index only makes
 * sense against its own array, for example on a TypedArray obtained with that array. Arrays and
 * indexes have to change together, since reordering an array without updating its constants makes
 * every read fetch the wrong attribute.
 */
package com.telnetro.chattable;

public final class StyleableAttributes {

    /**
     * Three entries, read at 0 to 2 by adSize, adSizes and adUnitId in that order.
     */
    public static final int[] AdsAttrs = {2130771970, 2130771971, 2130771972};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * Indexes follow the array, not declaration order: drawableLeft 0, drawableRight 1,
     * drawablePadding 2, layout 3.
     */
    public static final int[] CheckableLayout = {16843119, 16843120, 16843121, 2130771968};
    public static final int CheckableLayout_android_drawableLeft = 0;
    public static final int CheckableLayout_android_drawablePadding = 2;
    public static final int CheckableLayout_android_drawableRight = 1;
    public static final int CheckableLayout_layout = 3;
    /**
     * Five entries, read by gravity 0, maxLines 1, elementSpacing 2, lineSpacing 3 and
     * flowDirection 4.
     */
    public static final int[] FlowLayout = {16842927, 16843091, 2130771973, 2130771974, 2130771975};
    /**
     * This index belongs to the FlowLayout_Layout array below, not to FlowLayout, though both use
     * 0.
     */
    public static final int FlowLayout_Layout_layout_breakLine = 0;
    /**
     * A separate one-entry table whose only index is FlowLayout_Layout_layout_breakLine.
     */
    public static final int[] FlowLayout_Layout = {2130771976};
    public static final int FlowLayout_android_gravity = 0;
    public static final int FlowLayout_android_maxLines = 1;
    public static final int FlowLayout_elementSpacing = 2;
    public static final int FlowLayout_flowDirection = 4;
    public static final int FlowLayout_lineSpacing = 3;
    /**
     * Indexes run opposite to declaration order: imageAspectRatioAdjust 0, imageAspectRatio 1,
     * circleCrop 2.
     */
    public static final int[] LoadingImageView = {2130771977, 2130771978, 2130771979};
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /**
     * Seventeen entries; the MapAttrs_ constants cover every index from 0 to 16, mapType first and
     * ambientEnabled last.
     */
    public static final int[] MapAttrs = {2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
            2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
            2130771995, 2130771996};
    public static final int MapAttrs_ambientEnabled = 16;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_liteMode = 6;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 8;
    public static final int MapAttrs_uiScrollGestures = 9;
    public static final int MapAttrs_uiTiltGestures = 10;
    public static final int MapAttrs_uiZoomControls = 11;
    public static final int MapAttrs_uiZoomGestures = 12;
    public static final int MapAttrs_useViewLifecycle = 13;
    public static final int MapAttrs_zOrderOnTop = 14;
    /**
     * Twelve entries; android_textSize is index 0 and the eleven psts indexes fill 1 to 11.
     */
    public static final int[] PagerSlidingTabStrip = {16842901, 2130771997, 2130771998, 2130771999, 2130772000,
            2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
    public static final int PagerSlidingTabStrip_android_textSize = 0;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 1;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 2;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
    /**
     * One entry, read with ParallaxListView_parallaxHeight at index 0.
     */
    public static final int[] ParallaxListView = {2130772008};
    public static final int ParallaxListView_parallaxHeight = 0;
    /**
     * Twenty-five entries: the 22 android_ indexes take 0 to 21 and the three unprefixed ones take
     * 22 to 24.
     */
    public static final int[] StickyListHeadersListView = {16842879, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049,
            16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772009, 2130772010, 2130772011};
    /**
     * Example: android_cacheColorHint is 14, so it reads the fifteenth id of the array above.
     */
    public static final int StickyListHeadersListView_android_cacheColorHint = 14;
    public static final int StickyListHeadersListView_android_choiceMode = 17;
    public static final int StickyListHeadersListView_android_clipToPadding = 8;
    public static final int StickyListHeadersListView_android_divider = 15;
    public static final int StickyListHeadersListView_android_dividerHeight = 16;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
    public static final int StickyListHeadersListView_android_listSelector = 9;
    public static final int StickyListHeadersListView_android_overScrollMode = 19;
    public static final int StickyListHeadersListView_android_padding = 1;
    public static final int StickyListHeadersListView_android_paddingBottom = 5;
    public static final int StickyListHeadersListView_android_paddingLeft = 2;
    public static final int StickyListHeadersListView_android_paddingRight = 4;
    public static final int StickyListHeadersListView_android_paddingTop = 3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
    public static final int StickyListHeadersListView_android_scrollbars = 6;
    public static final int StickyListHeadersListView_android_scrollingCache = 12;
    public static final int StickyListHeadersListView_android_stackFromBottom = 11;
    public static final int StickyListHeadersListView_android_transcriptMode = 13;
    public static final int StickyListHeadersListView_hasStickyHeaders = 23;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
    public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
    /**
     * One entry; multi_select reads index 0.
     */
    public static final int[] com_facebook_friend_picker_fragment = {2130772012};
    public static final int com_facebook_friend_picker_fragment_multi_select = 0;
    /**
     * Five entries: foreground_color 0, object_id 1, style 2, auxiliary_view_position 3,
     * horizontal_alignment 4.
     */
    public static final int[] com_facebook_like_view = {2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
    public static final int com_facebook_like_view_auxiliary_view_position = 3;
    public static final int com_facebook_like_view_foreground_color = 0;
    public static final int com_facebook_like_view_horizontal_alignment = 4;
    public static final int com_facebook_like_view_object_id = 1;
    public static final int com_facebook_like_view_style = 2;
    /**
     * Four entries in declaration order: confirm_logout, fetch_user_info, login_text and
     * logout_text at 0 to 3.
     */
    public static final int[] com_facebook_login_view = {2130772018, 2130772019, 2130772020, 2130772021};
    public static final int com_facebook_login_view_confirm_logout = 0;
    public static final int com_facebook_login_view_fetch_user_info = 1;
    public static final int com_facebook_login_view_login_text = 2;
    public static final int com_facebook_login_view_logout_text = 3;
    /**
     * Seven entries: show_pictures 0, extra_fields 1, show_title_bar 2, title_text 3,
     * done_button_text 4, title_bar_background 5, done_button_background 6.
     */
    public static final int[] com_facebook_picker_fragment = {2130772022, 2130772023, 2130772024, 2130772025,
            2130772026, 2130772027, 2130772028};
    public static final int com_facebook_picker_fragment_done_button_background = 6;
    public static final int com_facebook_picker_fragment_done_button_text = 4;
    public static final int com_facebook_picker_fragment_extra_fields = 1;
    public static final int com_facebook_picker_fragment_show_pictures = 0;
    public static final int com_facebook_picker_fragment_show_title_bar = 2;
    public static final int com_facebook_picker_fragment_title_bar_background = 5;
    public static final int com_facebook_picker_fragment_title_text = 3;
    /**
     * Four entries indexed 0 to 3 in declaration order, radius_in_meters first.
     */
    public static final int[] com_facebook_place_picker_fragment = {2130772029, 2130772030, 2130772031, 2130772032};
    public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
    public static final int com_facebook_place_picker_fragment_results_limit = 1;
    public static final int com_facebook_place_picker_fragment_search_text = 2;
    public static final int com_facebook_place_picker_fragment_show_search_box = 3;
    /**
     * Two entries: preset_size is index 0 and is_cropped index 1, the reverse of declaration
     * order.
     */
    public static final int[] com_facebook_profile_picture_view = {2130772033, 2130772034};
    public static final int com_facebook_profile_picture_view_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_preset_size = 0;
}
