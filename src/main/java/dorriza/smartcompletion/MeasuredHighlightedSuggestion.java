/*
 * Pairs a text component with an integer horizontal offset.
 */
package dorriza.smartcompletion;

import net.minecraft.class_2561;

public record MeasuredHighlightedSuggestion(class_2561 component, int horizontalOffset) {}
