/*
 * Creates one settings object per process and hands it to the other classes.
 */
package dorriza.smartcompletion;

import dorriza.smartcompletion.customization.SmartCompletionSettings;

public class SmartCompletionMod {
	private static final SmartCompletionSettings SETTINGS = new SmartCompletionSettings();

	public static SmartCompletionSettings getSmartCompletionSettings() { return SETTINGS; }
}
