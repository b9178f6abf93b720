// Stand-in for the game's fog renderer (FogRenderer); the stand-in draws no fog.
package net.minecraft;

public class class_758 {
}
