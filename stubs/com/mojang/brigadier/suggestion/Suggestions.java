// Stand-in for brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.List;

public record Suggestions(StringRange getRange, List<Suggestion> getList) {}
