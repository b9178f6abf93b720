// Stand-in for the game's GPU buffer slice (GpuBufferSlice): a value.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(int offset, int length) {
}
