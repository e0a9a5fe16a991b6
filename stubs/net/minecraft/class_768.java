// Stand-in for Minecraft's Rect2i.
package net.minecraft;

public class class_768 {
	int x, y, width, height;

	public class_768(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }

	public int method_3321() { return x; }
	public int method_3322() { return y; }
	public int method_3319() { return width; }
	public int method_3320() { return height; }
	public void method_35779(int x, int y) { this.x = x; this.y = y; }
	public void method_35782(int width) { this.width = width; }
	public void method_35783(int height) { this.height = height; }
	public boolean method_3318(int x, int y) { return x >= this.x && x < this.x + width && y >= this.y && y < this.y + height; }
}
