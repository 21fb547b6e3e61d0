/*
 * Groups named int constants, one per field, with no behaviour beyond holding these values.
 */
package unnamed;

public final class NotificationDimens {

    /**
     * Fields initialized with a constant expression like this are compile-time constants, so the
     * compiler copies the value into every class that reads them; changing one means rebuilding
     * those callers too.
     */
    public static final int compat_button_inset_horizontal_material = 2131165994;

    public static final int compat_button_inset_vertical_material = 2131165995;

    public static final int compat_button_padding_horizontal_material = 2131165996;

    public static final int compat_button_padding_vertical_material = 2131165997;

    public static final int compat_control_corner_material = 2131165998;

    public static final int compat_notification_large_icon_max_height = 2131165999;

    public static final int compat_notification_large_icon_max_width = 2131166000;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166149;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166150;

    public static final int item_touch_helper_swipe_escape_velocity = 2131166151;

    public static final int notification_action_icon_size = 2131166393;

    public static final int notification_action_text_size = 2131166394;

    public static final int notification_big_circle_margin = 2131166395;

    public static final int notification_content_margin_start = 2131166396;

    public static final int notification_large_icon_height = 2131166397;

    public static final int notification_large_icon_width = 2131166398;

    public static final int notification_main_column_padding_top = 2131166399;

    public static final int notification_media_narrow_margin = 2131166400;

    public static final int notification_right_icon_size = 2131166401;

    public static final int notification_right_side_padding_top = 2131166402;

    public static final int notification_small_icon_background_padding = 2131166403;

    public static final int notification_small_icon_size_as_large = 2131166404;

    public static final int notification_subtext_size = 2131166405;

    public static final int notification_top_pad = 2131166406;

    public static final int notification_top_pad_large_text = 2131166407;

    /**
     * These three are blank finals set in the static block, so they are not compile-time
     * constants: readers load them at run time, which triggers this class's initialization, and a
     * switch case label cannot use them.
     */
    public static final int fastscroll_default_thickness;

    public static final int fastscroll_margin;

    public static final int fastscroll_minimum_range;

    static {
        // Each blank final must be assigned exactly once here, or the class does not compile.
        fastscroll_default_thickness = 2131166135;
        fastscroll_margin = 2131166136;
        fastscroll_minimum_range = 2131166137;
    }
  }
