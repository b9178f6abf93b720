/*
 * Decides whether the beacon at a position belongs to a flat square of active beacons that
 * qualifies as a mega group. A breadth-first flood fill over the four horizontal neighbours
 * collects the connected active beacons, giving up once the bounding box exceeds MAX_SIZE or the
 * cell budget runs out. resolve then requires a fully filled square with a side from 2 to
 * MAX_SIZE, rechecks every cell, and picks the beam color by majority vote among the members.
 * Rejected groups are reported to MegaBeamGroupCache, so other members skip the work for the rest
 * of the tick.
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

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2580;
import net.minecraft.class_2586;

public final class MegaBeamGroupResolver {
    private static final int MAX_SIZE = 32;
    /**
     * Mega-beam scan must cover the full {@link #MAX_SIZE}×{@link #MAX_SIZE} footprint.
     */
    private static final int MAX_GROUP_CELLS = 1024;
    /**
     * Fallback color when no member reports a beam segment; it also wins whenever it ties for the
     * most votes.
     */
    static final int VANILLA_WHITE_BEAM_COLOR = 16777215;
    private static final class_2350[] HORIZONTAL_DIRECTIONS = {
        class_2350.field_11043,
        class_2350.field_11035,
        class_2350.field_11034,
        class_2350.field_11039
    };

    private MegaBeamGroupResolver() {
    }

    public static MegaBeamGroupCache.MegaGroupInfo resolve(class_1937 level, class_2338 pos) {
        if (!isActiveBeaconAt(level, pos)) {
            return null;
        }

        BeaconGroup group = findConnectedGroup(level, pos);
        if (group == null) {
            return null;
        }

        int minX = group.minX();
        int maxX = group.maxX();
        int minZ = group.minZ();
        int maxZ = group.maxZ();
        int sizeX = maxX - minX + 1;
        int sizeZ = maxZ - minZ + 1;
        // A group qualifies only if its bounding box is a square wider than one cell and no wider
        // than MAX_SIZE, and every cell in it was reached. For example, an L of three beacons has
        // a 2x2 box but a count of 3, not 4, so it is rejected.
        if (sizeX <= 1 || sizeX != sizeZ || sizeX > MAX_SIZE || group.count() != sizeX * sizeZ) {
            // Only the actual members are marked, so other beacons inside the bounding box can
            // still form their own group.
            MegaBeamGroupCache.markNoMega(group.members());
            return null;
        }

        if (!isSolidSquare(level, pos.method_10264(), minX, minZ, sizeX)) {
            // On this failure the whole footprint is marked, not just the members.
            MegaBeamGroupCache.markNoMega(minX, minZ, pos.method_10264(), maxX, maxZ);
            return null;
        }

        return new MegaBeamGroupCache.MegaGroupInfo(minX, minZ, pos.method_10264(), sizeX,
            resolveDominantBeamColor(level, pos.method_10264(), minX, minZ, sizeX));
    }

    private static int resolveDominantBeamColor(class_1937 level, int y, int minX, int minZ, int size) {
        // Each cell holding a beacon with at least one beam segment votes with the color of its
        // last segment; other cells are skipped.
        Map<Integer, Integer> votes = new HashMap<>();
        int maxX = minX + size - 1;
        int maxZ = minZ + size - 1;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                class_2586 blockEntity = level.method_8321(new class_2338(x, y, z));
                if (!(blockEntity instanceof class_2580 beacon) || beacon.method_10937().isEmpty()) {
                    continue;
                }

                int color = beacon.method_10937().getLast().method_10944();
                votes.merge(color, 1, Integer::sum);
            }
        }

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

        // Ties go first to the white color, then to the smallest integer value, e.g. equal votes
        // for colors 5 and 3 yield 3.
        for (int color : tiedColors) {
            if (color == VANILLA_WHITE_BEAM_COLOR) {
                return color;
            }
        }

        tiedColors.sort(Integer::compareTo);
        return tiedColors.getFirst();
    }

    private static BeaconGroup findConnectedGroup(class_1937 level, class_2338 start) {
        int originX = start.method_10263();
        int originZ = start.method_10260();
        Set<Long> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start.method_10063());

        int minX = originX;
        int maxX = originX;
        int minZ = originZ;
        int maxZ = originZ;
        int processed = 0;

        // Stops after MAX_GROUP_CELLS polled cells; if the queue is still non-empty afterward, the
        // group was larger than the budget and is rejected below.
        while (!queue.isEmpty() && processed < MAX_GROUP_CELLS) {
            class_2338 current = queue.poll();
            processed++;

            minX = Math.min(minX, current.method_10263());
            maxX = Math.max(maxX, current.method_10263());
            minZ = Math.min(minZ, current.method_10260());
            maxZ = Math.max(maxZ, current.method_10260());

            // Checked after each poll, so an extent beyond MAX_SIZE on either axis fails as soon
            // as it is seen, e.g. cells at X 0 and X 32 give a width of 33.
            if ((maxX - minX + 1) > MAX_SIZE || (maxZ - minZ + 1) > MAX_SIZE) {
                return null;
            }

            for (class_2350 direction : HORIZONTAL_DIRECTIONS) {
                class_2338 neighbor = current.method_10093(direction);
                // Neighbours more than MAX_SIZE from the start on either axis are never queued,
                // which bounds how far the fill reaches.
                if (Math.abs(neighbor.method_10263() - originX) > MAX_SIZE
                    || Math.abs(neighbor.method_10260() - originZ) > MAX_SIZE) {
                    continue;
                }

                long neighborKey = neighbor.method_10063();
                if (visited.contains(neighborKey)) {
                    continue;
                }

                if (isActiveBeaconAt(level, neighbor)) {
                    // Marked visited when queued rather than when polled, so no position is queued
                    // twice; with an empty queue at the end, visited holds exactly the members.
                    visited.add(neighborKey);
                    queue.add(neighbor);
                }
            }
        }

        if (!queue.isEmpty()) {
            return null;
        }

        return new BeaconGroup(minX, maxX, minZ, maxZ, visited.size(), visited);
    }

    private static boolean isSolidSquare(class_1937 level, int y, int minX, int minZ, int size) {
        int maxX = minX + size - 1;
        int maxZ = minZ + size - 1;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                if (!isActiveBeaconAt(level, new class_2338(x, y, z))) {
                    return false;
                }
            }
        }

        return true;
    }

    private static boolean isActiveBeaconAt(class_1937 level, class_2338 pos) {
        // Block coordinates shifted right by 4 give chunk coordinates; cells whose chunk fails
        // this check count as inactive.
        if (!level.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
            return false;
        }

        class_2586 blockEntity = level.method_8321(pos);
        if (!(blockEntity instanceof class_2580 beacon)) {
            return false;
        }

        // Active means a beacon block entity with at least one beam segment.
        return !beacon.method_10937().isEmpty();
    }

    private record BeaconGroup(int minX, int maxX, int minZ, int maxZ, int count, Set<Long> members) {
    }
}
