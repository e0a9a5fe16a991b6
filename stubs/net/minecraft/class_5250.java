// Stand-in for Minecraft's MutableComponent: prints with each styled piece as {RRGGBB:text}.
package net.minecraft;

public class class_5250 implements class_2561 {
	String text, marked;
	class_2583 style = class_2583.field_24360;

	class_5250(String text) { this.text = marked = text; }

	/**
	 * Copies the sibling's text in at once; Minecraft keeps the sibling itself.
	 */
	public class_5250 method_10852(class_2561 sibling) { text += sibling.getString(); marked += sibling; return this; }
	public class_5250 method_27696(class_2583 style) { this.style = style; return this; }
	public String getString() { return text; }
	public String toString() { return style.color() == null? marked : String.format("{%06X:%s}", style.color(), marked); }

	public class_5250 method_27661() { final class_5250 copy = new class_5250(text); copy.marked = marked; return copy.method_27696(style); }
}
