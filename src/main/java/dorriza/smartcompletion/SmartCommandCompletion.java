/*
 * Fuzzy-matches a command argument against its candidates, then ranks and highlights the hits.
 * match splits the query into case-insensitive pieces, each starting a part of the suggestion
 * after the previous piece. aggregate keeps every candidate that matches, together with its
 * pieces, and sorts them. highlightSuggestion then styles those pieces in the suggestion's text.
 */
package dorriza.smartcompletion;

import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.*;

public class SmartCommandCompletion {
	/**
	 * True for one-character text that is neither a letter nor a digit, such as "[" or "{".
	 */
	public static final Predicate<String> SUGGESTION_STARTS_SUB_NODE =
	  text -> text.length() == 1 && !Character.isLetterOrDigit(text.charAt(0));

	// Cuts the query into pieces that each begin a later part, the longest that let the rest match
	static boolean match(String suggestion, String query, int from, int matched, List<int[]> pieces) {
		// An empty query returns here at once, so it matches every suggestion with no pieces.
		if (matched == query.length()) return true;
		// Example: for query DC on doCycle, no part starts with dc, so length 1 takes D at 0; the
		// recursion then takes C at 2, where a camel-case part starts, giving {0,1},{2,1}.
		for (int length = query.length() - matched; length > 0; length--)
			for (int start = from; start < suggestion.length(); start++)
				if (startsPart(suggestion, start) && suggestion.regionMatches(true, start, query, matched, length)) {
					pieces.add(new int[] {start, length});
					if (match(suggestion, query, start + length, matched + length, pieces)) return true;
					// Removing the piece on a failed branch means pieces holds only the successful
					// path when true is returned.
					pieces.remove(pieces.size() - 1);
				}
		return false;
	}

	private static boolean startsPart(String text, int index) {
		// A part starts at index 0, after a space, underscore, dot, colon, slash or hyphen, or at
		// an uppercase letter that follows a lowercase one.
		return index == 0 || " _.:/-".indexOf(text.charAt(index - 1)) >= 0 ||
		       Character.isUpperCase(text.charAt(index)) && Character.isLowerCase(text.charAt(index - 1));
	}

	public static AggregatedSuggestions aggregate(String query, StringRange range, List<Suggestion> candidates) {
		// Insertion order keeps the candidates' incoming order for the stable sort; equal rebuilt
		// suggestions share one entry.
		final Map<Suggestion, MultiMatch> found = new LinkedHashMap<>();
		for (Suggestion candidate : candidates) { // each kept one rebuilt to replace the whole argument
			final List<int[]> pieces = new ArrayList<>();
			if (match(candidate.getText(), query, 0, 0, pieces))
				found.put(new Suggestion(range, candidate.getText(), candidate.getTooltip()), new MultiMatch(pieces));
		}
		// The sort is stable, so ties keep the server's order
		final List<Suggestion> sorted = new ArrayList<>(found.keySet());
		// Fewer pieces come first, then an earlier first piece, then shorter text: for DC, dc_x
		// and x:dc need one piece each, while doCycle and do-cycle need two.
		sorted.sort(Comparator.comparingInt((Suggestion s) -> found.get(s).pieces().size())
		  .thenComparingInt(s -> found.get(s).pieces().isEmpty()? 0 : found.get(s).pieces().get(0)[0])
		  .thenComparingInt(s -> s.getText().length()));
		return new AggregatedSuggestions(query, range, sorted, sorted.stream().map(found::get).toList());
	}

	/**
	 * Pieces must be in order, non-overlapping and inside the suggestion, as match returns them,
	 * or substring throws; golden_apple with {0,1},{7,1} becomes g, olden_, a, pple, with g and a
	 * styled.
	 */
	public static class_2561 highlightSuggestion(String suggestion, MultiMatch match, String query) {
		final class_5250 result = class_2561.method_30163("").method_27661();
		int end = 0;
		for (int[] piece : match.pieces()) {
			result.method_10852(class_2561.method_30163(suggestion.substring(end, piece[0])));
			end = piece[0] + piece[1];
			result.method_10852(class_2561.method_30163(suggestion.substring(piece[0], end)).method_27661()
			  .method_27696(SmartCompletionMod.getSmartCompletionSettings().style.match.get()));
		}
		return result.method_10852(class_2561.method_30163(suggestion.substring(end)));
	}
}
