// Stand-in for brigadier's ParseResults: its reader stops where parsing stopped.
package com.mojang.brigadier;

public record ParseResults(StringReader getReader) {}
