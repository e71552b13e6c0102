package talredex.com.cutebt21wallpapers;

/**
 * Build-time constants. The wallpaper server's addresses point at this machine, where the
 * stand-in in stubs/server listens; the ad unit ids are placeholders for the ad stand-ins.
 */
public final class BuildConfig {
    public static final String baseUrl = "http://127.0.0.1:8765/list";
    public static final String floderurl = "http://127.0.0.1:8765/files/";
    public static final String adflag = "TalreDex/cutebt21wallpaper/adsettings.json";

    public static final String Main_Activity_banner_ad_unit_id = "banner-main";
    public static final String Fav_Activity_banner_ad_unit_id = "banner-fav";
    public static final String Ideas_Activity_banner_ad_unit_id = "banner-ideas";
    public static final String Grid_Activity_banner_ad_unit_id = "banner-grid";
    public static final String ViewPager_Activity_banner_ad_unit_id = "banner-viewpager";
    public static final String Load_interstitial = "interstitial-load";
    public static final String fav_interstitial = "interstitial-fav";
    public static final String setas_interstitial = "interstitial-setas";
    public static final String downlaod_interstitial = "interstitial-download";
    public static final String favOnline_interstitial = "interstitial-fav-online";
    public static final String setasOnline_interstitial = "interstitial-setas-online";
    public static final String downlaodOnline_interstitial = "interstitial-download-online";
    public static final String Favfav_interstitial = "interstitial-fav-remove";
    public static final String Favsetas_interstitial = "interstitial-fav-setas";
    public static final String Favdownlaod_interstitial = "interstitial-fav-download";
}
