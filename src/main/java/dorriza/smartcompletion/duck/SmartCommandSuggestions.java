/*
 * Declares the accessors the mixin adds to its target class: parse state, font, input box, client,
 * line limit, anchoring, and keep-suggestions.
 */
package dorriza.smartcompletion.duck;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_342;

public interface SmartCommandSuggestions {
	boolean hasUnparsedInput();
	class_327 getFont();
	class_342 getInput();
	class_310 getMinecraft();
	int getSuggestionLineLimit();
	boolean isAnchorToBottom();
	void setKeepSuggestions(boolean keepSuggestions);
}
