// Stand-in for Minecraft's Window: its size in GUI units, then in pixels.
package net.minecraft;

public record class_1041(int method_4486, int method_4502, int method_4480, int method_4507) {}
