// Stand-in for the game's text formatting colours (Formatting).
package net.minecraft;

public enum class_124 {
    /** Aqua. */
    field_1075,
    /** Dark aqua. */
    field_1062,
    /** Yellow. */
    field_1054,
    /** White. */
    field_1068,
    /** Dark gray. */
    field_1063
}
