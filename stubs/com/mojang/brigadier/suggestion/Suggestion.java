// Stand-in for brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText, Message getTooltip) {
	public String apply(String input) { return input.substring(0, getRange.getStart()) + getText + input.substring(getRange.getEnd()); }
}
