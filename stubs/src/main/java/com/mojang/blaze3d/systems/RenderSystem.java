// Stand-in for the game's render state (RenderSystem): keeps the depth, blend and fog state instead of setting GL's.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public final class RenderSystem {
    private static boolean depthMask = true;
    private static boolean depthTest;
    private static boolean blend;
    private static boolean defaultBlendFunc;
    private static final GpuBufferSlice SHADER_FOG = new GpuBufferSlice(0, 64);
    private static GpuBufferSlice boundFog;

    private RenderSystem() {
    }

    public static void depthMask(boolean enabled) {
        depthMask = enabled;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static GpuBufferSlice getShaderFog() {
        return SHADER_FOG;
    }

    /** Binds the uniforms every draw uses, the shader fog among them. */
    public static void bindDefaultUniforms() {
        boundFog = getShaderFog();
    }

    public static boolean isDepthMask() {
        return depthMask;
    }

    public static boolean isDepthTest() {
        return depthTest;
    }

    public static boolean isBlend() {
        return blend;
    }
}
