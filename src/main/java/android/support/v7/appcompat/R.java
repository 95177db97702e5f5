package android.support.v7.appcompat;

/**
 * Resource ids of the appcompat library.
 */
public final class R
{
    /**
     * Integer resource ids. The two fields assigned in the static block are not compile-time
     * constants, so callers read them at run time instead of inlining them.
     */
    public static final class string
    {
        public static final int abc_action_bar_home_description;
        public static final int abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = 2131427331;
        public static final int abc_action_mode_done = 2131427332;
        public static final int abc_activity_chooser_view_see_all = 2131427333;
        public static final int abc_activitychooserview_choose_application = 2131427334;
        public static final int abc_searchview_description_clear = 2131427335;
        public static final int abc_searchview_description_query = 2131427336;
        public static final int abc_searchview_description_search = 2131427337;
        public static final int abc_searchview_description_submit = 2131427338;
        public static final int abc_searchview_description_voice = 2131427339;
        public static final int abc_shareactionprovider_share_with = 2131427340;
        public static final int abc_shareactionprovider_share_with_application = 2131427341;

        static
        {
            abc_action_bar_home_description = 2131427329;
            abc_action_bar_up_description = 2131427330;
        }
    }
}
