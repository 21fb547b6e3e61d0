/*
 * Groups four integer resource identifiers as named constants for use by code elsewhere.
 */
package unnamed;

public final class ResourceIds {
	public static final int status_bar_notification_info_maxnum = 2131427352;
	public static final int cancel_button_image_alpha = 2131427332;
	public static final int exo_media_button_opacity_percentage_disabled = 2131427337;
	public static final int exo_media_button_opacity_percentage_enabled = 2131427338;

}
