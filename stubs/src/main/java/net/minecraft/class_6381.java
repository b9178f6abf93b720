// Stand-in for the game's narration parts (NarrationPart).
package net.minecraft;

public enum class_6381 {
    /** The element's title. */
    field_33788
}
