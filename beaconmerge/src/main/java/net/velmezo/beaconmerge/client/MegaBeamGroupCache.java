/*
 * Remembers, for one world tick only, which beacon positions belong to a valid square mega group
 * and which do not, so repeated per-beacon queries in a tick share one resolve. Both lookups clear
 * the two maps whenever the world time differs from the stored tick, then fall back to
 * MegaBeamGroupResolver. The resolver writes its rejections back into the negative set through
 * markNoMega. A successful resolve is stored under every cell of its footprint, so later queries
 * from any member hit the cache.
 */
package net.velmezo.beaconmerge.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class MegaBeamGroupCache {
    /**
     * Describes a square group by its minimum corner, its shared Y and one side length; sizeX
     * serves for both X and Z.
     */
    public static final class MegaGroupInfo {
        public final int minX;
        public final int minZ;
        public final int y;
        public final int sizeX;
        public final int dominantColor;

        public MegaGroupInfo(int minX, int minZ, int y, int sizeX, int dominantColor) {
            this.minX = minX;
            this.minZ = minZ;
            this.y = y;
            this.sizeX = sizeX;
            this.dominantColor = dominantColor;
        }

        /**
         * Only the minimum-X, minimum-Z cell is the anchor; Y is not compared, so pos must already
         * be known to lie in this group's layer.
         */
        public boolean isAnchor(class_2338 pos) {
            return pos.method_10263() == minX
                && pos.method_10260() == minZ;
        }
    }

    /**
     * Starts at Long.MIN_VALUE so the first lookup in any world sees the cache as stale and clears
     * it.
     */
    private static long cacheTick = Long.MIN_VALUE;
    private static final Map<Long, MegaGroupInfo> MEGA_GROUPS = new HashMap<>();
    /**
     * Packed positions known not to form a mega group this tick; it is cleared together with
     * MEGA_GROUPS.
     */
    private static final Set<Long> NO_MEGA = new HashSet<>();

    private MegaBeamGroupCache() {
    }

    public static MegaGroupInfo getMegaGroup(class_1937 level, class_2338 pos) {
        long tick = level.method_8510();
        if (tick != cacheTick) {
            MEGA_GROUPS.clear();
            NO_MEGA.clear();
            cacheTick = tick;
        }

        long key = pos.method_10063();
        // Negative entries are checked first, so a cell already rejected this tick skips the flood
        // fill entirely.
        if (NO_MEGA.contains(key)) {
            return null;
        }

        MegaGroupInfo cached = MEGA_GROUPS.get(key);
        if (cached != null) {
            return cached;
        }

        MegaGroupInfo resolved = MegaBeamGroupResolver.resolve(level, pos);
        if (resolved == null) {
            NO_MEGA.add(key);
            return null;
        }

        // Stores the group under every footprint cell, e.g. minX 10, minZ 20 and sizeX 2 store
        // keys for (10,20), (10,21), (11,20) and (11,21) at y.
        int maxX = resolved.minX + resolved.sizeX - 1;
        int maxZ = resolved.minZ + resolved.sizeX - 1;
        for (int x = resolved.minX; x <= maxX; x++) {
            for (int z = resolved.minZ; z <= maxZ; z++) {
                MEGA_GROUPS.put(class_2338.method_10064(x, resolved.y, z), resolved);
            }
        }

        return resolved;
    }

    /**
     * Resolves the mega group for audio; neither consults nor adds to the no-mega set.
     */
    public static MegaGroupInfo resolveMegaGroupForSound(class_1937 level, class_2338 pos) {
        long tick = level.method_8510();
        if (tick != cacheTick) {
            MEGA_GROUPS.clear();
            NO_MEGA.clear();
            cacheTick = tick;
        }

        MegaGroupInfo cached = MEGA_GROUPS.get(pos.method_10063());
        if (cached != null) {
            return cached;
        }

        MegaGroupInfo resolved = MegaBeamGroupResolver.resolve(level, pos);
        // This method records nothing itself on a miss; only the rejections the resolver marks
        // reach the negative set.
        if (resolved == null) {
            return null;
        }

        int maxX = resolved.minX + resolved.sizeX - 1;
        int maxZ = resolved.minZ + resolved.sizeX - 1;
        for (int x = resolved.minX; x <= maxX; x++) {
            for (int z = resolved.minZ; z <= maxZ; z++) {
                MEGA_GROUPS.put(class_2338.method_10064(x, resolved.y, z), resolved);
            }
        }

        return resolved;
    }

    public static void markNoMega(int minX, int minZ, int y, int maxX, int maxZ) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                NO_MEGA.add(class_2338.method_10064(x, y, z));
            }
        }
    }

    /**
     * Marks the members of a rejected cluster, given as packed positions, for the rest of the tick;
     * cells inside its bounds that belong to another cluster stay unmarked.
     */
    public static void markNoMega(Set<Long> keys) {
        NO_MEGA.addAll(keys);
    }
}
