// Stand-in for Minecraft's Screen: drawing a tooltip prints it.
package net.minecraft;

public class class_437 {
	public static boolean controlDown;
	public final int field_22790;

	public class_437(int height) { field_22790 = height; }
	public static boolean method_25441() { return controlDown; }
	public void method_25424(class_4587 pose, class_2561 text, int x, int y) { System.out.printf("tooltip %d,%d %s%n", x, y, text); }
}
