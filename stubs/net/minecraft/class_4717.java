// Stand-in for Minecraft's CommandSuggestions: vanilla's steps that the mod hooks into.
package net.minecraft;

import com.mojang.brigadier.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class class_4717 {
	final class_310 field_21597;
	final class_342 field_21599;
	final class_327 field_21600;
	/**
	 * Fixed here, as is anchoring on the next line; Minecraft's CommandSuggestions takes both as
	 * constructor arguments.
	 */
	final int field_21604 = 10;
	final boolean field_21605 = true;
	final CommandDispatcher dispatcher;
	ParseResults field_21610;
	CompletableFuture<Suggestions> field_21611;
	public class_464 field_21612;
	boolean field_21614; // keepSuggestions

	public class_4717(class_310 minecraft, class_342 input, CommandDispatcher dispatcher) {
		field_21597 = minecraft;
		field_21599 = input;
		field_21600 = minecraft.field_1772;
		this.dispatcher = dispatcher;
	}

	public void method_23934() { // updateCommandInfo
		final String text = field_21599.method_1882();
		if (!field_21614) {
			field_21599.method_1887(null);
			field_21612 = null;
		}
		if (field_21612 != null || !text.startsWith("/")) return;
		field_21610 = dispatcher.parse(new StringReader(text, 1));
		field_21611 = dispatcher.getCompletionSuggestions(field_21610, field_21599.method_1881());
		field_21611.thenRun(() -> method_23920(false));
	}

	void method_23920(boolean narrate) { // showSuggestions
		final Suggestions suggestions = field_21611.join();
		if (!suggestions.getList().isEmpty()) field_21612 = new class_464(field_21599.method_1889(suggestions.getRange().getStart()),
		  field_21597.field_1755.field_22790 - 12, 0, method_30104(suggestions), narrate);
	}

	List<Suggestion> method_30104(Suggestions suggestions) { return suggestions.getList(); } // sortSuggestions

	public class class_464 { // SuggestionsList; the mod draws it
		final class_768 field_2771;
		final String field_2768;
		final List<Suggestion> field_25709;
		int field_2769, field_2766; // offset, current
		class_241 field_2767 = class_241.field_1340;
		boolean field_2765; // tabCycles

		class_464(int x, int y, int width, List<Suggestion> suggestions, boolean narrate) {
			final int height = Math.min(suggestions.size(), field_21604) * 12;
			field_2771 = new class_768(x - 1, y - 3 - height, width + 1, height);
			field_2768 = field_21599.method_1882();
			field_25709 = suggestions;
			method_2374(0);
		}

		/**
		 * These draw nothing and ignore mouse clicks and scrolling, unlike Minecraft's list, which
		 * renders and handles them.
		 */
		public void method_2373(class_4587 pose, int mouseX, int mouseY) {}
		public boolean method_2372(int x, int y, int button) { return false; }
		public boolean method_2370(double amount) { return false; }

		public boolean method_2377(int key, int scan, int modifiers) { // keyPressed
			// Only Tab acts here; Minecraft's list also handles the up and down arrows and Escape.
			if (key != 258) return false; // TAB
			if (field_2765) method_2371(1);
			method_2375();
			return true;
		}

		void method_2371(int step) { method_2374(field_2766 + step); } // cycle

		void method_2374(int index) { // select: wraps, keeps it in view
			field_2766 = Math.floorMod(index, field_25709.size());
			field_2769 = Math.max(Math.min(field_2769, field_2766), field_2766 - Math.min(field_25709.size(), field_21604) + 1);
		}

		void method_2375() { // useSuggestion
			final Suggestion suggestion = field_25709.get(field_2766);
			field_21614 = true;
			field_21599.method_1852(suggestion.apply(field_2768));
			field_21599.method_1883(suggestion.getRange().getStart() + suggestion.getText().length());
			method_2374(field_2766);
			field_21614 = false;
			field_2765 = true;
		}

		void method_2376() { field_21612 = null; } // hide
	}
}
