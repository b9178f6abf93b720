/*
 * When the option is on, replaces the per-beacon activate, deactivate and ambient sounds inside a
 * mega group with one sound at the group's centre, using volume 3 and pitch 0.75 as bases. Callers
 * of notifyMegaBeamRendered report drawn mega beams, so the activate sound plays once and the
 * group is tracked by its anchor. The client tick re-resolves each tracked anchor and plays the
 * deactivate sound when the group no longer resolves. Beacon sounds passed to tryHandleBeaconSound
 * are swallowed for toggles and collapsed to one ambient play per group per tick. Turning the
 * option off clears all tracking on the next tick.
 */
package net.velmezo.beaconmerge.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1144;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_638;
import net.velmezo.beaconmerge.client.MegaBeamGroupCache.MegaGroupInfo;

/** Optional client-only mega-beacon activate, deactivate and ambient sounds. */
public final class MegaBeamSoundHelper {
    public static boolean megaBeaconSoundsEnabled = false;

    public static final float MEGA_BEACON_VOLUME = 3f;
    public static final float MEGA_BEACON_PITCH = 0.75f;

    /**
     * Keyed by the packed anchor (minimum X and Z at the group's Y), so a group has one entry no
     * matter which member was rendered.
     */
    private static final Map<Long, MegaGroupInfo> ACTIVE_MEGA_BEAMS = new HashMap<>();
    /**
     * Last world tick an ambient hum was played, per anchor.
     */
    private static final Map<Long, Long> LAST_AMBIENT_TICK = new HashMap<>();

    private MegaBeamSoundHelper() {
    }

    /** Starts tracking a rendered mega beam and plays its activate sound once. */
    public static void notifyMegaBeamRendered(class_1937 world, MegaGroupInfo group) {
        if (!megaBeaconSoundsEnabled || group.sizeX <= 1) {
            return;
        }

        long anchorKey = anchorKey(group);
        // An already tracked group returns here, which limits the activate sound to one play until
        // the group is dropped.
        if (ACTIVE_MEGA_BEAMS.containsKey(anchorKey)) {
            return;
        }

        ACTIVE_MEGA_BEAMS.put(anchorKey, group);
        playMegaBeaconSound(world, group, class_3417.field_14703);
    }

    public static void clientTick(class_638 world) {
        if (!megaBeaconSoundsEnabled) {
            ACTIVE_MEGA_BEAMS.clear();
            LAST_AMBIENT_TICK.clear();
            return;
        }

        Iterator<Map.Entry<Long, MegaGroupInfo>> it = ACTIVE_MEGA_BEAMS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, MegaGroupInfo> entry = it.next();
            long anchorKey = entry.getKey();
            class_2338 anchor = class_2338.method_10092(anchorKey);
            // Uses the sound lookup, which ignores the negative set, so a tracked anchor is
            // re-resolved even if a render query marked it this tick.
            MegaGroupInfo group = MegaBeamGroupCache.resolveMegaGroupForSound(world, anchor);
            if (group == null || group.sizeX <= 1) {
                it.remove();
                LAST_AMBIENT_TICK.remove(anchorKey);
                // The stored group, not the failed lookup, supplies the position, so the
                // deactivate sound plays where the group stood.
                playMegaBeaconSound(world, entry.getValue(), class_3417.field_19344);
            }
        }
    }

    /**
     * Handles beacon sounds inside a mega group: toggle sounds are suppressed and the ambient
     * hum plays once per group per tick at the group center. Returns true when handled.
     */
    public static boolean tryHandleBeaconSound(class_638 world, double x, double y, double z, class_3414 sound,
            class_1144 soundManager) {
        if (!megaBeaconSoundsEnabled || !isMegaBeaconSound(sound)) {
            return false;
        }

        // The coordinates are turned into a block position before the group lookup.
        class_2338 pos = class_2338.method_49637(x, y, z);
        MegaGroupInfo group = MegaBeamGroupCache.resolveMegaGroupForSound(world, pos);
        if (group == null || group.sizeX <= 1) {
            return false;
        }

        // Toggle sounds from members are dropped outright; the group's activate and deactivate
        // plays come from notifyMegaBeamRendered and clientTick instead.
        if (isToggleSound(sound)) {
            return true;
        }

        long anchorKey = anchorKey(group);
        long tick = world.method_8510();
        // Hums from further members in the same tick are swallowed, e.g. four beacons of a 2x2
        // group humming at tick 100 give one play.
        if (LAST_AMBIENT_TICK.getOrDefault(anchorKey, Long.MIN_VALUE) == tick) {
            return true;
        }
        LAST_AMBIENT_TICK.put(anchorKey, tick);

        playMegaBeaconSound(world, group, sound);
        return true;
    }

    private static void playMegaBeaconSound(class_1937 world, MegaGroupInfo group, class_3414 sound) {
        class_310 client = class_310.method_1551();
        // Nothing plays without a client player.
        if (client == null || client.field_1724 == null) {
            return;
        }

        // The centre is the midpoint of the footprint, e.g. minX 10 and sizeX 3 give X 11.5; Y
        // sits half a block above the group's layer.
        double centerX = group.minX + group.sizeX / 2.0;
        double centerZ = group.minZ + group.sizeX / 2.0;
        double centerY = group.y + 0.5;

        client.method_1483().method_4873(new MegaBeaconSoundInstance(
            sound,
            centerX,
            centerY,
            centerZ,
            MEGA_BEACON_PITCH,
            MEGA_BEACON_VOLUME,
            isToggleSound(sound)
        ));
    }

    private static long anchorKey(MegaGroupInfo group) {
        return class_2338.method_10064(group.minX, group.y, group.minZ);
    }

    private static boolean isMegaBeaconSound(class_3414 sound) {
        return sound == class_3417.field_14703
            || sound == class_3417.field_19344
            || sound == class_3417.field_15045;
    }

    private static boolean isToggleSound(class_3414 sound) {
        return sound == class_3417.field_14703 || sound == class_3417.field_19344;
    }
}
