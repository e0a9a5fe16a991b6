// Stand-in for brigadier's StringReader: a command line and where reading stands.
package com.mojang.brigadier;

/**
 * Immutable, unlike brigadier's StringReader, whose cursor moves as it reads.
 */
public record StringReader(String getString, int getCursor) {
	public boolean canRead() { return getCursor < getString.length(); }
}
