/*
 * Exposes each option as a supplier that reads its system property again at every get, so a
 * property set or cleared between calls changes the next result. Flags fall back to the given
 * boolean and colours to the given integer when the property is absent.
 */
package dorriza.smartcompletion.customization;

import java.util.function.Supplier;

import net.minecraft.class_2583;

/** Each setting is read from the system property smartcompletion.[style.]field when set. */
public class SmartCompletionSettings {
	public final Supplier<Boolean>
	  enabled = flag("enabled", true),
	  enable_suggestion_highlighting = flag("enable_suggestion_highlighting", true),
	  invert_suggestion_order = flag("invert_suggestion_order", true),
	  enable_completion_keys = flag("enable_completion_keys", true),
	  enable_completion_with_enter = flag("enable_completion_with_enter", true),
	  erase_remainder_on_ctrl_space = flag("erase_remainder_on_ctrl_space", false),
	  erase_remainder_on_enter = flag("erase_remainder_on_enter", false),
	  erase_remainder_on_tab = flag("erase_remainder_on_tab", false),
	  erase_remainder_on_left_click = flag("erase_remainder_on_left_click", false),
	  erase_remainder_on_right_click = flag("erase_remainder_on_right_click", false),
	  erase_remainder_on_middle_click = flag("erase_remainder_on_middle_click", false);
	public final SuggestionStyleSettings style = new SuggestionStyleSettings();

	public static class SuggestionStyleSettings {
		public final Supplier<Integer>
		  background_color = color("background_color", 0xD0000000),
		  background_selected_color = color("background_selected_color", 0xD0303030),
		  ellipsis_color = color("ellipsis_color", 0xFFFFFFFF);
		/**
		 * Unlike the integer colours, these build a new style from the empty one at each get; the
		 * default 0xFFFF55 shows as {FFFF55:...} in the tests' printed output.
		 */
		public final Supplier<class_2583>
		  selected = () -> class_2583.field_24360.method_36139(color("selected", 0xFFFF55).get()),
		  match = () -> class_2583.field_24360.method_36139(color("match", 0x5555FF).get());

		/**
		 * The default goes through toHexString and back through parseUnsignedInt, so values with
		 * the top bit set, such as 0xD0000000, survive the round trip; a property that is not hex
		 * throws NumberFormatException at get, not at construction.
		 */
		private static Supplier<Integer> color(String name, int defaultValue) {
			return () -> Integer.parseUnsignedInt(
			  System.getProperty("smartcompletion.style." + name, Integer.toHexString(defaultValue)), 16);
		}
	}

	/**
	 * parseBoolean gives false for anything but "true" in any case, so a misspelt value turns off
	 * a flag whose default is true.
	 */
	private static Supplier<Boolean> flag(String name, boolean defaultValue) {
		return () -> Boolean.parseBoolean(System.getProperty("smartcompletion." + name, String.valueOf(defaultValue)));
	}
}
