/*
 * Sets a rectangle's position, width and height in a single call.
 */
package dorriza.smartcompletion.util;

import net.minecraft.class_768;

public class PolyFill {
	public static void setRect(class_768 rect, int x, int y, int w, int h) {
		rect.method_35779(x, y);
		rect.method_35782(w);
		rect.method_35783(h);
	}
}
