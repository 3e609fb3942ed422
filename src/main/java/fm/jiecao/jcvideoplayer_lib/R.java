package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class color {
        public static final int biz_audio_progress_bg=0x7f0a0002;
        public static final int biz_audio_progress_first=0x7f0a0003;
        public static final int biz_audio_progress_second=0x7f0a0004;
        public static final int black_a10_color=0x7f0a0006;
        public static final int default_bg=0x7f0a0012;
        public static final int white_fafaf8=0x7f0a0023;
    }

    public static final class drawable {
        public static final int biz_video_expand=0x7f020004;
        public static final int click_video_error_selector=0x7f020025;
        public static final int click_video_pause_selector=0x7f020026;
        public static final int click_video_play_selector=0x7f020027;
        public static final int enlarge_video=0x7f020032;
        public static final int ic_back_white=0x7f020041;
        public static final int new_pause_video=0x7f020072;
        public static final int new_pause_video_press=0x7f020073;
        public static final int new_play_error=0x7f020074;
        public static final int new_play_error_press=0x7f020075;
        public static final int new_play_video=0x7f020076;
        public static final int new_play_video_press=0x7f020077;
        public static final int seek_progress=0x7f02007e;
        public static final int seek_thumb=0x7f02007f;
        public static final int seek_thumb_normal=0x7f020080;
        public static final int seek_thumb_press=0x7f020081;
        public static final int shrink_video=0x7f0200a0;
        public static final int title_gradient_bg=0x7f0200d4;
        public static final int video_loading=0x7f0200da;
        public static final int video_loading_icon=0x7f0200db;
        public static final int video_progress=0x7f0200dc;
    }

    public static final class layout {
        public static final int activity_fullscreen=0x7f030000;
        public static final int video_control_view=0x7f030045;
    }

    public static final class id {
        public static final int back=0x7f0c00ed;
        public static final int bottom_control=0x7f0c00e6;
        public static final int bottom_progressbar=0x7f0c00eb;
        public static final int cover=0x7f0c00e4;
        public static final int current=0x7f0c00e7;
        public static final int fullscreen=0x7f0c00ea;
        public static final int jcvideoplayer=0x7f0c0014;
        public static final int loading=0x7f0c0074;
        public static final int parentview=0x7f0c00e3;
        public static final int progress=0x7f0c00e8;
        public static final int start=0x7f0c00ee;
        public static final int thumb=0x7f0c00e5;
        public static final int title=0x7f0c0027;
        public static final int title_container=0x7f0c00ec;
        public static final int total=0x7f0c00e9;
    }

    public static final class dimen {
        public static final int activity_vertical_margin=0x7f0b0001;
        public static final int media_controller_view_height=0x7f0b0011;
    }

    public static final class string {
        public static final int app_name=0x7f070051;
    }
}
