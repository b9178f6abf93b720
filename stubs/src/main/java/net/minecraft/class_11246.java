// Stand-in for the game's GUI render state (GuiRenderState); the stand-in draws the GUI directly and keeps nothing here.
package net.minecraft;

public class class_11246 {
}
