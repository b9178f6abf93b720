// Stand-in for the game's text renderer (TextRenderer); the draw context records the text drawn with it.
package net.minecraft;

public class class_327 {
}
