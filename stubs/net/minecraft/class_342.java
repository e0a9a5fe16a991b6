// Stand-in for Minecraft's unbordered EditBox: prints as its text with | at the cursor.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 {
	final class_327 font;
	final int x, width;
	String value = "";
	int cursor;
	Consumer<String> responder;

	public class_342(class_327 font, int x, int width) { this.font = font; this.x = x; this.width = width; }

	public String method_1882() { return value; }
	public int method_1881() { return cursor; }
	public void method_1883(int cursor) { this.cursor = cursor; }
	/**
	 * Ignores the text; Minecraft's EditBox keeps it to draw after the value.
	 */
	public void method_1887(String suggestion) {}
	public int method_1859() { return width; }
	public int method_1889(int index) { return x + font.method_1727(value.substring(0, index)); }
	public void method_1863(Consumer<String> responder) { this.responder = responder; }
	public String toString() { return value.substring(0, cursor) + "|" + value.substring(cursor); }

	public void method_1852(String value) { this.value = value; cursor = value.length(); responder.accept(value); }
}
