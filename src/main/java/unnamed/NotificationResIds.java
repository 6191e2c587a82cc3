/*
 * Holds six integer ids as static final fields. Three have constant initializers and are inlined
 * by callers; the other three are set in the static block.
 */
package unnamed;

public final class NotificationResIds {
	public static final int notification_action;
	public static final int notification_action_tombstone;
	public static final int notification_template_custom_big;
	public static final int notification_template_icon_group = 2131492947;
	public static final int notification_template_part_chronometer = 2131492951;
	public static final int notification_template_part_time = 2131492952;

	static {
		notification_action = 2131492938;
		notification_action_tombstone = 2131492939;
		notification_template_custom_big = 2131492946;
	}
}
