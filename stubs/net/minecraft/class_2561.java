// Stand-in for Minecraft's Component.
package net.minecraft;

public interface class_2561 {
	class_5250 method_27661();
	String getString();
	static class_2561 method_30163(String text) { return new class_5250(text); }
}
