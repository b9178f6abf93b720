/*
 * Decides whether a beacon belongs to a mergeable group: active beacons joined edge to edge in one
 * horizontal layer that exactly fill a square from 2x2 to 32x32. resolve flood-fills from the
 * given beacon, then checks the bounding box and the cell count. It re-checks every cell of the
 * square and finally picks the merged beam colour by majority vote over each beacon's top beam
 * section. Rejections go into MegaBeamGroupCache's negative set so the same cluster is not filled
 * again in that tick.
 */
package net.velmezo.beaconmerge.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MegaBeamGroupResolver {
    /**
     * Largest accepted side length; it also caps how far the flood fill may wander from its start.
     */
    private static final int MAX_SIZE = 32;
    /**
     * Upper limit on the cells dequeued in one flood fill. A 32x32 square is exactly 1024 cells,
     * so it still completes, and any fill that has cells left in the queue after that is rejected.
     */
    private static final int MAX_GROUP_CELLS = 1024;
    private static final int VANILLA_WHITE_BEAM_COLOR = 0xFFFFFF;

    private static final Direction[] HORIZONTAL_DIRECTIONS = new Direction[] {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
    };

    private MegaBeamGroupResolver() {
    }

    public static MegaBeamGroupCache.MegaGroupInfo resolve(Level level, BlockPos pos) {
        if (!isActiveBeaconAt(level, pos)) {
            return null;
        }

        BeaconGroup group = findConnectedGroup(level, pos);
        if (group == null) {
            return null;
        }

        int minX = group.minX;
        int maxX = group.maxX;
        int minZ = group.minZ;
        int maxZ = group.maxZ;
        int sizeX = maxX - minX + 1;
        int sizeZ = maxZ - minZ + 1;

        // Accepts only a full square. An L of three beacons has a 2x2 box but a count of 3, not 4;
        // a 2x3 block fails sizeX != sizeZ; a lone beacon fails sizeX <= 1.
        if (sizeX <= 1 || sizeX != sizeZ || sizeX > MAX_SIZE || group.count != sizeX * sizeZ) {
            // Marks the cluster's members as negative so they skip the flood fill this tick; other
            // beacons inside its bounding box stay free to form their own group.
            MegaBeamGroupCache.markNoMega(group.members);
            return null;
        }
        // Re-reads each cell of the square at the start's y. On failure the whole box area, not
        // just the members, is marked negative for the tick.
        if (!isSolidSquare(level, pos.getY(), minX, minZ, sizeX)) {
            MegaBeamGroupCache.markNoMega(minX, minZ, pos.getY(), maxX, maxZ);
            return null;
        }

        return new MegaBeamGroupCache.MegaGroupInfo(minX, minZ, pos.getY(), sizeX,
                resolveDominantBeamColor(level, pos.getY(), minX, minZ, sizeX));
    }

    /**
     * Each beacon that has a beam votes with the colour of its last beam section, and the
     * most-voted colour wins. For example, if colours 5 and 9 tie at two votes each, 5 wins unless
     * white is also among the tied colours.
     */
    private static int resolveDominantBeamColor(Level level, int y, int minX, int minZ, int size) {
        Map<Integer, Integer> votes = new HashMap<>();
        int maxX = minX + size - 1;
        int maxZ = minZ + size - 1;

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                BlockEntity blockEntity = level.getBlockEntity(new BlockPos(x, y, z));
                if (blockEntity instanceof BeaconBlockEntity beacon && !beacon.getBeamSections().isEmpty()) {
                    int color = beacon.getBeamSections().getLast().getColor();
                    votes.merge(color, 1, Integer::sum);
                }
            }
        }

        // Empty only when no cell holds a beacon with beam sections, for instance if all of them
        // lost their beams after the solid-square check.
        if (votes.isEmpty()) {
            return VANILLA_WHITE_BEAM_COLOR;
        }

        int maxVotes = 0;
        for (int voteCount : votes.values()) {
            maxVotes = Math.max(maxVotes, voteCount);
        }

        List<Integer> tiedColors = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : votes.entrySet()) {
            if (entry.getValue() == maxVotes) {
                tiedColors.add(entry.getKey());
            }
        }

        if (tiedColors.size() == 1) {
            return tiedColors.getFirst();
        }

        // On a tie, white wins; otherwise the lowest color value.
        for (int color : tiedColors) {
            if (color == VANILLA_WHITE_BEAM_COLOR) {
                return color;
            }
        }

        tiedColors.sort(Integer::compareTo);
        return tiedColors.getFirst();
    }

    /**
     * Breadth-first search over the four horizontal neighbours at the start's y, growing the
     * bounding box as each cell is dequeued. Neighbours more than MAX_SIZE blocks from the origin
     * on either axis are never enqueued.
     */
    private static BeaconGroup findConnectedGroup(Level level, BlockPos start) {
        int originX = start.getX();
        int originZ = start.getZ();

        Set<Long> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start.asLong());

        int minX = originX;
        int maxX = originX;
        int minZ = originZ;
        int maxZ = originZ;
        int processed = 0;

        while (!queue.isEmpty() && processed < MAX_GROUP_CELLS) {
            BlockPos current = queue.poll();
            processed++;

            minX = Math.min(minX, current.getX());
            maxX = Math.max(maxX, current.getX());
            minZ = Math.min(minZ, current.getZ());
            maxZ = Math.max(maxZ, current.getZ());

            // Early reject giant/chaotic clusters.
            if (maxX - minX + 1 > MAX_SIZE || maxZ - minZ + 1 > MAX_SIZE) {
                return null;
            }

            for (Direction direction : HORIZONTAL_DIRECTIONS) {
                BlockPos neighbor = current.relative(direction);
                // Bounds the search area around the start before the box's final extent is known.
                if (Math.abs(neighbor.getX() - originX) > MAX_SIZE || Math.abs(neighbor.getZ() - originZ) > MAX_SIZE) {
                    continue;
                }
                long neighborKey = neighbor.asLong();
                if (visited.contains(neighborKey) || !isActiveBeaconAt(level, neighbor)) {
                    continue;
                }
                visited.add(neighborKey);
                queue.add(neighbor);
            }
        }

        // A non-empty queue means the cell cap ended the loop before the cluster was fully
        // explored, so its true size is unknown.
        if (!queue.isEmpty()) {
            // Group too large / unstable => treat as non-mega.
            return null;
        }

        // visited holds every enqueued cell, and the queue is empty here, so every visited cell
        // was processed and visited.size() is the member count.
        return new BeaconGroup(minX, maxX, minZ, maxZ, visited.size(), visited);
    }

    private static boolean isSolidSquare(Level level, int y, int minX, int minZ, int size) {
        int maxX = minX + size - 1;
        int maxZ = minZ + size - 1;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                if (!isActiveBeaconAt(level, new BlockPos(x, y, z))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unloaded chunks count as having no beacon and skip the block-entity lookup; a beacon counts
     * as active when it currently has at least one beam section.
     */
    private static boolean isActiveBeaconAt(Level level, BlockPos pos) {
        if (!level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof BeaconBlockEntity beacon) {
            return !beacon.getBeamSections().isEmpty();
        }
        return false;
    }

    /**
     * members holds the packed positions of every cell the fill reached, so a rejected cluster can
     * be marked without touching other cells in its box.
     */
    private record BeaconGroup(int minX, int maxX, int minZ, int maxZ, int count, Set<Long> members) {
    }
}
