// Stand-in for Minecraft's MouseHandler: where the mouse is, in pixels.
package net.minecraft;

public record class_312(double method_1603, double method_1604) {}
