/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * methods and no instance state, so callers simply read the fields. Most fields get their value
 * where they are declared, which makes them compile-time constants. The javac compiler copies such
 * constants into every class that reads them. Twelve fields are blank finals instead, and the
 * static initializer at the end of the file gives them their values. Within a run, values climb by
 * one in declaration order and then jump (for example from 2131099726 to 2131099757), so names
 * that sit next to each other do not always have adjacent numbers.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the implicit
 * public no-argument constructor still exists, but an instance carries no state, and every field
 * is meant to be read through the class name.
 */
public final class DimenIds {
	/**
	 * This field is initialised in place, so its value is a compile-time constant. A class that
	 * reads it gets 2131099649 inlined when that class is compiled, so editing the number here
	 * does not reach that class until it is recompiled as well.
	 */
	public static final int abc_action_bar_content_inset_material = 2131099649;


	public static final int abc_action_bar_content_inset_with_nav = 2131099650;


	public static final int abc_action_bar_default_height_material = 2131099651;


	public static final int abc_action_bar_default_padding_end_material = 2131099652;


	public static final int abc_action_bar_default_padding_start_material = 2131099653;


	public static final int abc_action_bar_elevation_material = 2131099654;


	public static final int abc_action_bar_icon_vertical_padding_material = 2131099655;


	public static final int abc_action_bar_overflow_padding_end_material = 2131099656;


	public static final int abc_action_bar_overflow_padding_start_material = 2131099657;


	/**
	 * This is a blank final with no initializer here, so the static block must assign it exactly
	 * once or the class will not compile. Its value there is 2131099658, which fits between the
	 * 2131099657 above and the 2131099660 below and keeps the run unbroken.
	 */
	public static final int abc_action_bar_stacked_max_height;


	public static final int abc_action_bar_stacked_tab_max_width;


	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099660;


	public static final int abc_action_bar_subtitle_top_margin_material = 2131099661;


	public static final int abc_action_button_min_height_material = 2131099662;


	public static final int abc_action_button_min_width_material = 2131099663;


	public static final int abc_action_button_min_width_overflow_material = 2131099664;


	public static final int abc_alert_dialog_button_bar_height = 2131099665;


	public static final int abc_alert_dialog_button_dimen = 2131099666;


	public static final int abc_button_inset_horizontal_material = 2131099667;


	public static final int abc_button_inset_vertical_material = 2131099668;


	public static final int abc_button_padding_horizontal_material = 2131099669;


	public static final int abc_button_padding_vertical_material = 2131099670;


	/**
	 * This field is also set in the static block, to 2131099671. Because it is not a constant
	 * expression, it cannot be used as a switch case label or as an annotation element. Each read
	 * loads the field at run time, and the first read triggers class initialisation.
	 */
	public static final int abc_cascading_menus_min_smallest_width;


	public static final int abc_config_prefDialogWidth;


	public static final int abc_control_corner_material = 2131099673;


	public static final int abc_control_inset_material = 2131099674;


	public static final int abc_control_padding_material = 2131099675;


	public static final int abc_dialog_corner_radius_material = 2131099676;


	public static final int abc_dialog_fixed_height_major = 2131099677;


	public static final int abc_dialog_fixed_height_minor = 2131099678;


	public static final int abc_dialog_fixed_width_major = 2131099679;


	public static final int abc_dialog_fixed_width_minor = 2131099680;


	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099681;


	public static final int abc_dialog_list_padding_top_no_title = 2131099682;


	public static final int abc_dialog_min_width_major = 2131099683;


	public static final int abc_dialog_min_width_minor = 2131099684;


	public static final int abc_dialog_padding_material = 2131099685;


	public static final int abc_dialog_padding_top_material = 2131099686;


	public static final int abc_dialog_title_divider_material = 2131099687;


	public static final int abc_disabled_alpha_material_dark = 2131099688;


	public static final int abc_disabled_alpha_material_light = 2131099689;


	/**
	 * This is a blank final assigned 2131099690 in the static block, just ahead of the 2131099691
	 * that the next field receives there. That keeps the three dropdown item fields consecutive
	 * with the 2131099692 declared below.
	 */
	public static final int abc_dropdownitem_icon_width;


	public static final int abc_dropdownitem_text_padding_left;


	public static final int abc_dropdownitem_text_padding_right = 2131099692;


	public static final int abc_edit_text_inset_bottom_material = 2131099693;


	public static final int abc_edit_text_inset_horizontal_material = 2131099694;


	public static final int abc_edit_text_inset_top_material = 2131099695;


	public static final int abc_floating_window_z = 2131099696;


	public static final int abc_list_item_height_large_material = 2131099697;


	public static final int abc_list_item_height_material = 2131099698;


	public static final int abc_list_item_height_small_material = 2131099699;


	public static final int abc_list_item_padding_horizontal_material = 2131099700;


	public static final int abc_panel_menu_list_width = 2131099701;


	public static final int abc_progress_bar_height_material = 2131099702;


	/**
	 * This is a blank final whose value, 2131099703, comes from the static block, as does the
	 * value of its width counterpart just below. Code that switches on ids has to compare against
	 * these two with if statements rather than case labels.
	 */
	public static final int abc_search_view_preferred_height;


	public static final int abc_search_view_preferred_width;


	public static final int abc_seekbar_track_background_height_material = 2131099705;


	public static final int abc_seekbar_track_progress_height_material = 2131099706;


	public static final int abc_select_dialog_padding_start_material = 2131099707;


	public static final int abc_switch_padding = 2131099708;


	public static final int abc_text_size_body_1_material = 2131099709;


	public static final int abc_text_size_body_2_material = 2131099710;


	public static final int abc_text_size_button_material = 2131099711;


	public static final int abc_text_size_caption_material = 2131099712;


	public static final int abc_text_size_display_1_material = 2131099713;


	public static final int abc_text_size_display_2_material = 2131099714;


	public static final int abc_text_size_display_3_material = 2131099715;


	public static final int abc_text_size_display_4_material = 2131099716;


	public static final int abc_text_size_headline_material = 2131099717;


	public static final int abc_text_size_large_material = 2131099718;


	public static final int abc_text_size_medium_material = 2131099719;


	public static final int abc_text_size_menu_header_material = 2131099720;


	public static final int abc_text_size_menu_material = 2131099721;


	public static final int abc_text_size_small_material = 2131099722;


	public static final int abc_text_size_subhead_material = 2131099723;


	public static final int abc_text_size_subtitle_material_toolbar = 2131099724;


	public static final int abc_text_size_title_material = 2131099725;


	/**
	 * This field ends the run that climbs by one from 2131099649. The next field jumps to
	 * 2131099757, so this class declares no value from 2131099727 through 2131099756.
	 */
	public static final int abc_text_size_title_material_toolbar = 2131099726;


	/**
	 * This field starts a new run at 2131099757 that climbs by one through 2131099763.
	 */
	public static final int compat_button_inset_horizontal_material = 2131099757;


	public static final int compat_button_inset_vertical_material = 2131099758;


	public static final int compat_button_padding_horizontal_material = 2131099759;


	public static final int compat_button_padding_vertical_material = 2131099760;


	public static final int compat_control_corner_material = 2131099761;


	public static final int compat_notification_large_icon_max_height = 2131099762;


	public static final int compat_notification_large_icon_max_width = 2131099763;


	/**
	 * The numbering jumps again, to 2131099823, for the disabled, highlight, hint and pressed-hint
	 * alpha fields. These climb by one except for a gap between 2131099824 and 2131099843.
	 */
	public static final int disabled_alpha_material_dark = 2131099823;


	public static final int disabled_alpha_material_light = 2131099824;


	public static final int highlight_alpha_material_colored = 2131099843;


	public static final int highlight_alpha_material_dark = 2131099844;


	public static final int highlight_alpha_material_light = 2131099845;


	public static final int hint_alpha_material_dark = 2131099846;


	public static final int hint_alpha_material_light = 2131099847;


	public static final int hint_pressed_alpha_material_dark = 2131099848;


	public static final int hint_pressed_alpha_material_light = 2131099849;


	/**
	 * This field opens a run from 2131100028 to 2131100042 with no gaps, and it is the longest
	 * unbroken run of in-place initialisers in the class.
	 */
	public static final int notification_action_icon_size = 2131100028;


	public static final int notification_action_text_size = 2131100029;


	public static final int notification_big_circle_margin = 2131100030;


	public static final int notification_content_margin_start = 2131100031;


	public static final int notification_large_icon_height = 2131100032;


	public static final int notification_large_icon_width = 2131100033;


	public static final int notification_main_column_padding_top = 2131100034;


	public static final int notification_media_narrow_margin = 2131100035;


	public static final int notification_right_icon_size = 2131100036;


	public static final int notification_right_side_padding_top = 2131100037;


	public static final int notification_small_icon_background_padding = 2131100038;


	public static final int notification_small_icon_size_as_large = 2131100039;


	public static final int notification_subtext_size = 2131100040;


	public static final int notification_top_pad = 2131100041;


	public static final int notification_top_pad_large_text = 2131100042;


	public static final int tooltip_corner_radius = 2131100057;


	public static final int tooltip_horizontal_padding = 2131100058;


	public static final int tooltip_margin = 2131100059;


	/**
	 * This field and the next are blank finals set in the static block to 2131100060 and
	 * 2131100061. They fill the space between the 2131100059 above and the 2131100062 below.
	 */
	public static final int tooltip_precise_anchor_extra_offset;


	public static final int tooltip_precise_anchor_threshold;


	public static final int tooltip_vertical_padding = 2131100062;


	/**
	 * This field and the last one are both blank finals whose values, 2131100063 and 2131100064,
	 * come after the 2131100062 that is declared in place just above them.
	 */
	public static final int tooltip_y_offset_non_touch;


	public static final int tooltip_y_offset_touch;


	// assigned here so these ids are not compile-time constants
	static {
		// The static block runs once during class initialisation, before any other code can
		// observe these twelve fields. The assignments can go in any order, because none of them
		// reads another field.
		abc_action_bar_stacked_max_height = 2131099658;
		abc_action_bar_stacked_tab_max_width = 2131099659;
		abc_cascading_menus_min_smallest_width = 2131099671;
		abc_config_prefDialogWidth = 2131099672;
		abc_dropdownitem_icon_width = 2131099690;
		abc_dropdownitem_text_padding_left = 2131099691;
		abc_search_view_preferred_height = 2131099703;
		abc_search_view_preferred_width = 2131099704;
		tooltip_precise_anchor_extra_offset = 2131100060;
		tooltip_precise_anchor_threshold = 2131100061;
		tooltip_y_offset_non_touch = 2131100063;
		tooltip_y_offset_touch = 2131100064;
	}

}
