/*
 * Holds one argument's query and replaced range, with its ranked suggestions and, at the same
 * indexes, their matches.
 */
package dorriza.smartcompletion;

import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

public record AggregatedSuggestions(
  String argQuery, StringRange range,
  List<Suggestion> sortedSuggestions, List<MultiMatch> sortedSuggestionMatches
) {}
