// Stand-in for Minecraft's client instance.
package net.minecraft;

public class class_310 {
	static class_310 instance;
	public final class_327 field_1772 = new class_327();
	public class_312 field_1729 = new class_312(0, 0);
	/**
	 * Final here; Minecraft's own screen field is reassignable.
	 */
	public final class_437 field_1755;
	final class_1041 window;

	public class_310(class_437 screen, class_1041 window) { field_1755 = screen; this.window = window; instance = this; }

	public static class_310 method_1551() { return instance; }
	public class_1041 method_22683() { return window; }
}
