// Stand-in for Minecraft's Font: characters 6 wide; drawing prints the text and its colour.
package net.minecraft;

public class class_327 {
	public int method_1727(String text) { return text.length() * 6; }
	public int method_27525(class_2561 text) { return method_1727(text.getString()); }

	public int method_30881(class_4587 pose, class_2561 text, float x, float y, int color) {
		System.out.printf("text %d,%d %08X %s%n", (int) x, (int) y, color, text);
		return (int) x + method_27525(text);
	}
}
