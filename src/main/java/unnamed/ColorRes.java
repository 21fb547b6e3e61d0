package unnamed;

/**
 * Each constant is the resource id of the named color; the values must match the app's compiled
 * resources.
 */
public final class ColorRes {
    public static final int notification_action_color_filter = 2131099928;
    public static final int notification_icon_bg_color = 2131099929;
    public static final int notification_material_background_media_default_color = 2131099930;
    public static final int primary_text_default_material_dark = 2131099957;
    public static final int ripple_material_light = 2131099972;
    public static final int secondary_text_default_material_dark = 2131099973;
    public static final int secondary_text_default_material_light = 2131099974;
    public static final int exo_edit_mode_background_color = 2131099798;
    public static final int exo_error_message_background_color = 2131099799;
}
