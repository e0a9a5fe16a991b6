// Stand-in for brigadier's CommandDispatcher: a server's commands as lines of literal words.
package com.mojang.brigadier;

import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public record CommandDispatcher(List<String> lines, Map<String, Message> tooltips) {
	// Reads whole words while they begin a command line
	public ParseResults parse(StringReader reader) {
		final String text = reader.getString() + " ";
		int end = reader.getCursor();
		for (int next; (next = text.indexOf(' ', end + 1)) > 0; end = next) {
			final String words = text.substring(reader.getCursor(), next + 1);
			if (lines.stream().noneMatch(line -> (line + " ").startsWith(words))) break;
		}
		return new ParseResults(new StringReader(reader.getString(), end));
	}

	// The next words after the whole ones before the cursor, starting in any case as the word at it
	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults parse, int cursor) {
		final String text = parse.getReader().getString();
		final int start = Math.max(1, text.lastIndexOf(' ', cursor - 1) + 1); // after the /
		final String done = text.substring(1, start), partial = text.substring(start, cursor);
		final StringRange range = new StringRange(start, cursor);
		final Set<String> words = new LinkedHashSet<>();
		for (String line : lines)
			if (line.startsWith(done) && line.regionMatches(true, done.length(), partial, 0, partial.length()))
				words.add(line.substring(done.length()).split(" ")[0]);
		return CompletableFuture.completedFuture(new Suggestions(range, words.stream().map(word -> new Suggestion(range, word, tooltips.get(word))).toList()));
	}
}
