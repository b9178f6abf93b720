/*
 * Memoises, per game tick, which beacon positions belong to a merged square group, so that many
 * lookups in one tick share a single flood fill. Both lookup methods wipe all state once the
 * level's game time has moved on. A resolved group is stored under every cell of its square. A
 * failed lookup records the position in a negative set, which the resolver can also fill directly
 * through markNoMega.
 */
package net.velmezo.beaconmerge.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class MegaBeamGroupCache {
    /**
     * Long.MIN_VALUE makes the first call, whatever the game time, clear both collections and
     * adopt its tick.
     */
    private static long cacheTick = Long.MIN_VALUE;
    private static final Map<Long, MegaGroupInfo> MEGA_GROUPS = new HashMap<>();
    private static final Set<Long> NO_MEGA = new HashSet<>();

    private MegaBeamGroupCache() {
    }

    /**
     * Checks the negative set first, then the positive map, and only then calls the resolver.
     * Example: a 3x3 group at minX 10, minZ 20 is stored under the nine keys x 10..12, z 20..22 at
     * its y, so a later call from any of those cells returns the same instance.
     */
    public static MegaGroupInfo getMegaGroup(Level level, BlockPos pos) {
        long tick = level.getGameTime();
        if (tick != cacheTick) {
            MEGA_GROUPS.clear();
            NO_MEGA.clear();
            cacheTick = tick;
        }

        long key = pos.asLong();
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

        int maxX = resolved.minX + resolved.sizeX - 1;
        // sizeX also serves as the Z extent because the resolver returns only squares.
        int maxZ = resolved.minZ + resolved.sizeX - 1;
        for (int x = resolved.minX; x <= maxX; x++) {
            for (int z = resolved.minZ; z <= maxZ; z++) {
                MEGA_GROUPS.put(BlockPos.asLong(x, resolved.y, z), resolved);
            }
        }
        return resolved;
    }

    /**
     * Unlike getMegaGroup, this neither reads nor writes the negative set, so a position that
     * failed earlier in this tick is resolved again rather than short-circuited.
     */
    public static MegaGroupInfo resolveMegaGroupForSound(Level level, BlockPos pos) {
        long tick = level.getGameTime();
        if (tick != cacheTick) {
            MEGA_GROUPS.clear();
            NO_MEGA.clear();
            cacheTick = tick;
        }

        MegaGroupInfo cached = MEGA_GROUPS.get(pos.asLong());
        if (cached != null) {
            return cached;
        }

        MegaGroupInfo resolved = MegaBeamGroupResolver.resolve(level, pos);
        if (resolved == null) {
            return null;
        }

        int maxX = resolved.minX + resolved.sizeX - 1;
        int maxZ = resolved.minZ + resolved.sizeX - 1;
        for (int x = resolved.minX; x <= maxX; x++) {
            for (int z = resolved.minZ; z <= maxZ; z++) {
                MEGA_GROUPS.put(BlockPos.asLong(x, resolved.y, z), resolved);
            }
        }
        return resolved;
    }

    /**
     * Takes inclusive bounds on a single y layer, so every cell of the box is skipped for the rest
     * of the tick.
     */
    public static void markNoMega(int minX, int minZ, int y, int maxX, int maxZ) {
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                NO_MEGA.add(BlockPos.asLong(x, y, z));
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

    /**
     * An immutable square footprint: sizeX cells along both X and Z starting at (minX, minZ) on
     * layer y, plus the colour chosen for the merged beam.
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
         * The anchor is the minimum-X, minimum-Z corner; y is not compared, so any height in that
         * column matches.
         */
        public boolean isAnchor(BlockPos pos) {
            return pos.getX() == this.minX && pos.getZ() == this.minZ;
        }
    }
}
