/*
 * Declares named int constants, one per color name, and nothing else; no code here reads or
 * combines them. The values rise with the alphabetical order of the names, from 2131099649 to
 * 2131100071. The run has gaps between groups, so no entry's value can be assumed from its
 * position or from a neighbour.
 */
package app.res;

/**
 * Since each field is static final with a literal value, javac copies the number into every class
 * that uses it; a class compiled against an old value keeps that value until it is rebuilt.
 */
public final class ColorRes {

    /**
     * The _xpopup names come first because the underscore precedes every lowercase letter in
     * character order; they hold 2131099649 to 2131099651.
     */
    public static final int _xpopup_content_color = 2131099649;

    /**
     * Listed above list_divider but numbered one higher: the numbering follows name order, content
     * then list_divider then title, not the order of lines here.
     */
    public static final int _xpopup_title_color = 2131099651;
    public static final int _xpopup_list_divider = 2131099650;


    /**
     * The abc_ names from here through abc_tint_switch_track fill the unbroken run 2131099652 to
     * 2131099675, twenty-four values for twenty-four names.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;


    /**
     * Every _light name sits one above its _dark partner, because d sorts before l; here
     * 2131099652 and 2131099653.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;


    /**
     * btn_colored_borderless_text precedes btn_colored_text because, after the shared btn_colored_
     * prefix, b sorts before t.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099654;


    public static final int abc_btn_colored_text_material = 2131099655;


    public static final int abc_color_highlight_material = 2131099656;


    public static final int abc_hint_foreground_material_dark = 2131099657;


    public static final int abc_hint_foreground_material_light = 2131099658;


    public static final int abc_input_method_navigation_guard = 2131099659;


    public static final int abc_primary_text_disable_only_material_dark = 2131099660;


    public static final int abc_primary_text_disable_only_material_light = 2131099661;


    public static final int abc_primary_text_material_dark = 2131099662;


    public static final int abc_primary_text_material_light = 2131099663;


    public static final int abc_search_url_text = 2131099664;


    /**
     * A name that is a prefix of another sorts first, so abc_search_url_text takes 2131099664 and
     * its _normal, _pressed and _selected forms take the next three.
     */
    public static final int abc_search_url_text_normal = 2131099665;


    public static final int abc_search_url_text_pressed = 2131099666;


    public static final int abc_search_url_text_selected = 2131099667;


    public static final int abc_secondary_text_material_dark = 2131099668;


    public static final int abc_secondary_text_material_light = 2131099669;


    public static final int abc_tint_btn_checkable = 2131099670;


    public static final int abc_tint_default = 2131099671;


    public static final int abc_tint_edittext = 2131099672;


    public static final int abc_tint_seek_thumb = 2131099673;


    public static final int abc_tint_spinner = 2131099674;


    public static final int abc_tint_switch_track = 2131099675;


    public static final int accent_material_dark = 2131099676;


    public static final int accent_material_light = 2131099677;


    /**
     * The numbering jumps from 2131099677 to 2131099680 here, so an identifier cannot be reached
     * by adding an offset to a neighbour.
     */
    public static final int background_floating_material_dark = 2131099680;


    public static final int background_floating_material_light = 2131099681;


    public static final int background_material_dark = 2131099682;


    public static final int background_material_light = 2131099683;

    /**
     * black, at 2131099696, lies thirteen above background_material_light, with twelve numbers
     * between them unused by any constant in this class.
     */
    public static final int black = 2131099696;


    /**
     * The six bright_foreground_ names run 2131099699 to 2131099704, grouped by the text between
     * the prefix and the _dark or _light suffix.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099699;


    public static final int bright_foreground_disabled_material_light = 2131099700;


    public static final int bright_foreground_inverse_material_dark = 2131099701;


    public static final int bright_foreground_inverse_material_light = 2131099702;


    public static final int bright_foreground_material_dark = 2131099703;


    public static final int bright_foreground_material_light = 2131099704;

    public static final int button_material_dark = 2131099706;


    public static final int button_material_light = 2131099707;

    /**
     * The four cardview_ names take 2131099711 to 2131099714 in alphabetical order:
     * dark_background, light_background, shadow_end_color, shadow_start_color.
     */
    public static final int cardview_dark_background = 2131099711;


    public static final int cardview_light_background = 2131099712;


    public static final int cardview_shadow_end_color = 2131099713;


    public static final int cardview_shadow_start_color = 2131099714;

    public static final int checkbox_themeable_attribute_color = 2131099720;


    /**
     * The design_ block is continuous from 2131099742 to 2131099779; the design_dark_default_
     * group comes before design_default_ because, after design_d, a sorts before e.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099742;


    public static final int design_box_stroke_color = 2131099743;


    public static final int design_dark_default_color_background = 2131099744;


    public static final int design_dark_default_color_error = 2131099745;


    public static final int design_dark_default_color_on_background = 2131099746;


    public static final int design_dark_default_color_on_error = 2131099747;


    public static final int design_dark_default_color_on_primary = 2131099748;


    public static final int design_dark_default_color_on_secondary = 2131099749;


    public static final int design_dark_default_color_on_surface = 2131099750;


    public static final int design_dark_default_color_primary = 2131099751;


    /**
     * primary, primary_dark and primary_variant follow in that order, since the shorter name is a
     * prefix of the others and d sorts before v.
     */
    public static final int design_dark_default_color_primary_dark = 2131099752;


    public static final int design_dark_default_color_primary_variant = 2131099753;


    public static final int design_dark_default_color_secondary = 2131099754;


    public static final int design_dark_default_color_secondary_variant = 2131099755;


    public static final int design_dark_default_color_surface = 2131099756;


    /**
     * The design_default_color_ group repeats the dark group's thirteen names in the same order,
     * at 2131099757 to 2131099769.
     */
    public static final int design_default_color_background = 2131099757;


    public static final int design_default_color_error = 2131099758;


    public static final int design_default_color_on_background = 2131099759;


    public static final int design_default_color_on_error = 2131099760;


    public static final int design_default_color_on_primary = 2131099761;


    public static final int design_default_color_on_secondary = 2131099762;


    public static final int design_default_color_on_surface = 2131099763;


    public static final int design_default_color_primary = 2131099764;


    public static final int design_default_color_primary_dark = 2131099765;


    public static final int design_default_color_primary_variant = 2131099766;


    public static final int design_default_color_secondary = 2131099767;


    public static final int design_default_color_secondary_variant = 2131099768;


    public static final int design_default_color_surface = 2131099769;


    public static final int design_error = 2131099770;


    /**
     * The fab shadow names order as end, mid, start by spelling alone, at 2131099771 to
     * 2131099773.
     */
    public static final int design_fab_shadow_end_color = 2131099771;


    public static final int design_fab_shadow_mid_color = 2131099772;


    public static final int design_fab_shadow_start_color = 2131099773;


    public static final int design_fab_stroke_end_inner_color = 2131099774;


    public static final int design_fab_stroke_end_outer_color = 2131099775;


    public static final int design_fab_stroke_top_inner_color = 2131099776;


    public static final int design_fab_stroke_top_outer_color = 2131099777;


    public static final int design_icon_tint = 2131099778;


    public static final int design_snackbar_background_color = 2131099779;

    /**
     * dim_foreground_ values 2131099804 to 2131099807 come after twenty-four unused numbers
     * following design_snackbar_background_color.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099804;


    public static final int dim_foreground_disabled_material_light = 2131099805;


    public static final int dim_foreground_material_dark = 2131099806;


    public static final int dim_foreground_material_light = 2131099807;

    /**
     * The error_color_material pair at 2131099819 and 2131099820 is separated from dim_foreground
     * by eleven unused numbers.
     */
    public static final int error_color_material_dark = 2131099819;


    public static final int error_color_material_light = 2131099820;

    public static final int foreground_material_dark = 2131099823;


    public static final int foreground_material_light = 2131099824;

    public static final int highlighted_text_material_dark = 2131099831;


    public static final int highlighted_text_material_light = 2131099832;

    /**
     * The material_ names run without a gap from 2131099870 to 2131099896.
     */
    public static final int material_blue_grey_800 = 2131099870;


    public static final int material_blue_grey_900 = 2131099871;


    public static final int material_blue_grey_950 = 2131099872;


    public static final int material_deep_teal_200 = 2131099873;


    public static final int material_deep_teal_500 = 2131099874;


    public static final int material_grey_100 = 2131099875;


    public static final int material_grey_300 = 2131099876;


    /**
     * material_grey_50 sits after material_grey_300 at 2131099877: the digits compare as
     * characters, so 5 follows 3 although 50 is the smaller number.
     */
    public static final int material_grey_50 = 2131099877;


    public static final int material_grey_600 = 2131099878;


    public static final int material_grey_800 = 2131099879;


    public static final int material_grey_850 = 2131099880;


    public static final int material_grey_900 = 2131099881;


    /**
     * The nine material_on_ names form three groups of three, on_background, on_primary and
     * on_surface, each ordered disabled, emphasis_high_type, emphasis_medium.
     */
    public static final int material_on_background_disabled = 2131099882;


    public static final int material_on_background_emphasis_high_type = 2131099883;


    public static final int material_on_background_emphasis_medium = 2131099884;


    public static final int material_on_primary_disabled = 2131099885;


    public static final int material_on_primary_emphasis_high_type = 2131099886;


    public static final int material_on_primary_emphasis_medium = 2131099887;


    public static final int material_on_surface_disabled = 2131099888;


    public static final int material_on_surface_emphasis_high_type = 2131099889;


    public static final int material_on_surface_emphasis_medium = 2131099890;


    public static final int material_slider_active_tick_marks_color = 2131099891;


    public static final int material_slider_active_track_color = 2131099892;


    public static final int material_slider_halo_color = 2131099893;


    public static final int material_slider_inactive_tick_marks_color = 2131099894;


    public static final int material_slider_inactive_track_color = 2131099895;


    public static final int material_slider_thumb_color = 2131099896;


    /**
     * The mtrl_ block is the longest unbroken run in the table, fifty-two values from 2131099937
     * to 2131099988.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099937;


    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099938;


    public static final int mtrl_bottom_nav_item_tint = 2131099939;


    public static final int mtrl_bottom_nav_ripple_color = 2131099940;


    /**
     * The eight mtrl_btn_ names fill 2131099941 to 2131099948; the mtrl_btn_text_btn_ entries
     * precede the mtrl_btn_text_color_ ones because b sorts before c.
     */
    public static final int mtrl_btn_bg_color_selector = 2131099941;


    public static final int mtrl_btn_ripple_color = 2131099942;


    public static final int mtrl_btn_stroke_color_selector = 2131099943;


    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099944;


    public static final int mtrl_btn_text_btn_ripple_color = 2131099945;


    public static final int mtrl_btn_text_color_disabled = 2131099946;


    public static final int mtrl_btn_text_color_selector = 2131099947;


    public static final int mtrl_btn_transparent_bg_color = 2131099948;


    public static final int mtrl_calendar_item_stroke_color = 2131099949;


    public static final int mtrl_calendar_selected_range = 2131099950;


    public static final int mtrl_card_view_foreground = 2131099951;


    public static final int mtrl_card_view_ripple = 2131099952;


    public static final int mtrl_chip_background_color = 2131099953;


    public static final int mtrl_chip_close_icon_tint = 2131099954;


    public static final int mtrl_chip_ripple_color = 2131099955;


    public static final int mtrl_chip_surface_color = 2131099956;


    public static final int mtrl_chip_text_color = 2131099957;


    public static final int mtrl_choice_chip_background_color = 2131099958;


    public static final int mtrl_choice_chip_ripple_color = 2131099959;


    public static final int mtrl_choice_chip_text_color = 2131099960;


    /**
     * mtrl_error sits between mtrl_choice_chip_text_color and the mtrl_extended_fab_ entries
     * purely by spelling.
     */
    public static final int mtrl_error = 2131099961;


    public static final int mtrl_extended_fab_bg_color_selector = 2131099962;


    public static final int mtrl_extended_fab_ripple_color = 2131099963;


    public static final int mtrl_extended_fab_text_color_selector = 2131099964;


    public static final int mtrl_fab_ripple_color = 2131099965;


    public static final int mtrl_filled_background_color = 2131099966;


    public static final int mtrl_filled_icon_tint = 2131099967;


    public static final int mtrl_filled_stroke_color = 2131099968;


    public static final int mtrl_indicator_text_color = 2131099969;


    public static final int mtrl_navigation_item_background_color = 2131099970;


    public static final int mtrl_navigation_item_icon_tint = 2131099971;


    public static final int mtrl_navigation_item_text_color = 2131099972;


    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099973;


    public static final int mtrl_outlined_icon_tint = 2131099974;


    public static final int mtrl_outlined_stroke_color = 2131099975;


    public static final int mtrl_popupmenu_overlay_color = 2131099976;


    public static final int mtrl_scrim_color = 2131099977;


    public static final int mtrl_tabs_colored_ripple_color = 2131099978;


    public static final int mtrl_tabs_icon_color_selector = 2131099979;


    /**
     * The _colored variant follows mtrl_tabs_icon_color_selector directly, the shorter name being
     * its prefix.
     */
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099980;


    public static final int mtrl_tabs_legacy_text_color_selector = 2131099981;


    public static final int mtrl_tabs_ripple_color = 2131099982;


    public static final int mtrl_text_btn_text_color_selector = 2131099983;


    public static final int mtrl_textinput_default_box_stroke_color = 2131099984;


    public static final int mtrl_textinput_disabled_color = 2131099985;


    public static final int mtrl_textinput_filled_box_default_background_color = 2131099986;


    public static final int mtrl_textinput_focused_box_stroke_color = 2131099987;


    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099988;

    /**
     * The three notification_ names take 2131099994 to 2131099996, starting six above the last
     * mtrl_ value.
     */
    public static final int notification_action_color_filter = 2131099994;


    public static final int notification_icon_bg_color = 2131099995;


    public static final int notification_material_background_media_default_color = 2131099996;

    /**
     * popup_bg_transparency, popup_text_red and popup_text_red_t take 2131100007 to 2131100009,
     * the _t form one above its prefix.
     */
    public static final int popup_bg_transparency = 2131100007;


    public static final int popup_text_red = 2131100008;


    public static final int popup_text_red_t = 2131100009;

    /**
     * The eight primary_ names fill 2131100011 to 2131100018; primary_dark_material precedes
     * primary_material because d sorts before m.
     */
    public static final int primary_dark_material_dark = 2131100011;


    public static final int primary_dark_material_light = 2131100012;


    public static final int primary_material_dark = 2131100013;


    public static final int primary_material_light = 2131100014;


    public static final int primary_text_default_material_dark = 2131100015;


    public static final int primary_text_default_material_light = 2131100016;


    public static final int primary_text_disabled_material_dark = 2131100017;


    public static final int primary_text_disabled_material_light = 2131100018;

    /**
     * The ripple_material_ values 2131100023 and 2131100024 come four unused numbers after
     * primary_text_disabled.
     */
    public static final int ripple_material_dark = 2131100023;


    public static final int ripple_material_light = 2131100024;


    public static final int secondary_text_default_material_dark = 2131100025;


    public static final int secondary_text_default_material_light = 2131100026;


    public static final int secondary_text_disabled_material_dark = 2131100027;


    public static final int secondary_text_disabled_material_light = 2131100028;

    /**
     * The six switch_thumb_ names run 2131100041 to 2131100046, with disabled, plain and normal
     * variants each split into dark and light.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100041;


    public static final int switch_thumb_disabled_material_light = 2131100042;


    public static final int switch_thumb_material_dark = 2131100043;


    public static final int switch_thumb_material_light = 2131100044;


    public static final int switch_thumb_normal_material_dark = 2131100045;


    public static final int switch_thumb_normal_material_light = 2131100046;


    /**
     * The two test_mtrl_calendar_day names take consecutive values, with the _selected form
     * second.
     */
    public static final int test_mtrl_calendar_day = 2131100050;


    public static final int test_mtrl_calendar_day_selected = 2131100051;


    public static final int tooltip_background_dark = 2131100060;


    public static final int tooltip_background_light = 2131100061;


    /**
     * white closes the table with 2131100071, the highest value declared in this class.
     */
    public static final int white = 2131100071;
}
