// Stand-in for Minecraft's client: opens the chat and performs each argument as a user action.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.*;

public class Main {
	/**
	 * Unlike Minecraft's client entry point, which reads launch options and starts the game, this
	 * builds a fixed command list and a 240-high screen, performs each argument in turn, and
	 * prints the input after each one.
	 */
	public static void main(String[] args) {
		final List<String> commands = new ArrayList<>(List.of("gamemode survival", "gamemode creative", "gamemode adventure",
		  "gamemode spectator", "gamerule doDaylightCycle", "give @p stone [", "give @p stone {"));
		for (String item : "glass glowstone gold_ingot golden_apple golden_axe golden_carrot golden_hoe granite grass_block gravel gunpowder".split(" "))
			commands.add("give @p " + item);
		final class_310 minecraft = new class_310(new class_437(240), new class_1041(320, 240, 320, 240));
		final class_342 input = new class_342(minecraft.field_1772, 4, 316);
		final class_4717 suggestions = new class_4717(minecraft, input, new CommandDispatcher(commands, Map.of("gold_ingot", () -> "Smelted from gold ore")));
		input.method_1863(value -> suggestions.method_23934());
		final Map<String, Integer> keys = Map.of(":ctrl-space", 32, ":enter", 257, ":tab", 258, ":down", 264, ":up", 265);
		for (String action : args) {
			// Typed as the input, or a key, :cursor=N, or the mouse at X,Y
			final String[] words = action.split("[=,]");
			final int[] n = action.startsWith(":")? Arrays.stream(words).skip(1).mapToInt(Integer::parseInt).toArray() : null;
			final class_4717.class_464 list = suggestions.field_21612;
			class_437.controlDown = action.equals(":ctrl-space");
			if (n == null) input.method_1852(action);
			else if (words[0].equals(":cursor")) {
				input.method_1883(n[0]);
				suggestions.method_23934();
			} else if (n.length > 1) {
				minecraft.field_1729 = new class_312(n[0], n[1]);
				if (list != null && words[0].equals(":click")) list.method_2372(n[0], n[1], n[2]);
				if (list != null && words[0].equals(":scroll")) list.method_2370(n[2]);
			} else if ((list == null || !list.method_2377(keys.getOrDefault(action, 0), 0, 0)) && action.equals(":enter")) {
				System.out.println("sent " + input.method_1882());
				input.method_1852("");
			}
			System.out.println("> " + input);
			if (suggestions.field_21612 != null) suggestions.field_21612.method_2373(new class_4587(), (int) minecraft.field_1729.method_1603(), (int) minecraft.field_1729.method_1604());
		}
	}
}
