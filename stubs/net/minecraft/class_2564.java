// Stand-in for Minecraft's ComponentUtils.
package net.minecraft;

import com.mojang.brigadier.Message;

public class class_2564 {
	/**
	 * Always builds a new literal; Minecraft returns a message that already is a Component
	 * unchanged.
	 */
	public static class_2561 method_10883(Message message) { return class_2561.method_30163(message.getString()); }
}
