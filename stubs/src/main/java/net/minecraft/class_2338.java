// Stand-in for the game's block position (BlockPos).
package net.minecraft;

public class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return this.x;
    }

    public int method_10264() {
        return this.y;
    }

    public int method_10260() {
        return this.z;
    }

    public long method_10063() {
        return method_10064(this.x, this.y, this.z);
    }

    /** Packs 26 bits of X, 26 of Z and 12 of Y into one long. */
    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(this.x + direction.getOffsetX(), this.y, this.z + direction.getOffsetZ());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2338 pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
    }

    /**
     * Hashes the packed long, unlike the game's Vec3i hash, (y + z * 31) * 31 + x.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(method_10063());
    }

    /**
     * Prints (x, y, z), not the game's BlockPos{x=1, y=2, z=3} form.
     */
    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }
}
