package dorriza.smartcompletion;

import java.util.List;

/** Each matched piece as {start, length}, in order. */
public record MultiMatch(List<int[]> pieces) {}
