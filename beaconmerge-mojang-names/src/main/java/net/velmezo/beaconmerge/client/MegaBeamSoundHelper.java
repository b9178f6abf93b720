/*
 * While megaBeaconSoundsEnabled is set, gives each merged group one louder, lower-pitched sound at
 * its centre. notifyMegaBeamRendered plays an activation sound the first time a group is seen and
 * records the group by its anchor. clientTick, run once per client tick, plays a deactivation
 * sound and forgets a group once its anchor no longer resolves to a group. tryHandleBeaconSound
 * returns true when it takes over a beacon sound at a group member: toggle sounds are silenced,
 * and the ambient sound plays once per group per tick.
 */
package net.velmezo.beaconmerge.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;

public final class MegaBeamSoundHelper {
    /**
     * Off by default; while it is off, clientTick empties both maps and the other public entry
     * points return early.
     */
    public static boolean megaBeaconSoundsEnabled = false;
    public static final float MEGA_BEACON_VOLUME = 3.0F;
    public static final float MEGA_BEACON_PITCH = 0.75F;

    /**
     * Groups announced as active, keyed by the packed anchor corner at the group's y.
     */
    private static final Map<Long, MegaBeamGroupCache.MegaGroupInfo> ACTIVE_MEGA_BEAMS = new HashMap<>();
    /**
     * Game time at which each group's ambient sound last played, keyed the same way as the active
     * groups.
     */
    private static final Map<Long, Long> LAST_AMBIENT_TICK = new HashMap<>();

    private MegaBeamSoundHelper() {
    }

    public static void notifyMegaBeamRendered(Level level, MegaBeamGroupCache.MegaGroupInfo group) {
        // Single beacons are left to their own sounds.
        if (!megaBeaconSoundsEnabled || group.sizeX <= 1) {
            return;
        }

        long anchorKey = anchorKey(group);
        // A group already recorded does not trigger a second activation sound.
        if (ACTIVE_MEGA_BEAMS.containsKey(anchorKey)) {
            return;
        }

        ACTIVE_MEGA_BEAMS.put(anchorKey, group);
        playMegaBeaconSound(level, group, SoundEvents.BEACON_ACTIVATE);
    }

    public static void clientTick(ClientLevel level) {
        if (!megaBeaconSoundsEnabled) {
            ACTIVE_MEGA_BEAMS.clear();
            LAST_AMBIENT_TICK.clear();
            return;
        }

        Iterator<Map.Entry<Long, MegaBeamGroupCache.MegaGroupInfo>> iterator = ACTIVE_MEGA_BEAMS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, MegaBeamGroupCache.MegaGroupInfo> entry = iterator.next();
            long anchorKey = entry.getKey();
            BlockPos anchor = BlockPos.of(anchorKey);
            // A group is kept only if its anchor still resolves to a group larger than one.
            // Otherwise it is removed, its ambient record is dropped, and a deactivation sound
            // plays from the stored group's centre.
            MegaBeamGroupCache.MegaGroupInfo group = MegaBeamGroupCache.resolveMegaGroupForSound(level, anchor);
            if (group != null && group.sizeX > 1) {
                continue;
            }

            iterator.remove();
            LAST_AMBIENT_TICK.remove(anchorKey);
            playMegaBeaconSound(level, entry.getValue(), SoundEvents.BEACON_DEACTIVATE);
        }
    }

    public static boolean tryHandleBeaconSound(ClientLevel level, double x, double y, double z, SoundEvent sound, SoundManager soundManager) {
        if (!megaBeaconSoundsEnabled || !isMegaBeaconSound(sound)) {
            return false;
        }

        // Every beacon in the square resolves to the same group, so sounds from all of its members
        // lead to one anchor.
        BlockPos pos = BlockPos.containing(x, y, z);
        MegaBeamGroupCache.MegaGroupInfo group = MegaBeamGroupCache.resolveMegaGroupForSound(level, pos);
        if (group == null || group.sizeX <= 1) {
            return false;
        }

        // Activation and deactivation sounds at member positions are claimed and silenced; the
        // group's own toggle sounds come from notifyMegaBeamRendered and clientTick.
        if (isToggleSound(sound)) {
            return true;
        }

        // Play the ambient sound at most once per group per tick.
        long anchorKey = anchorKey(group);
        long tick = level.getGameTime();
        // The Long.MIN_VALUE default means a group with no recorded tick always plays.
        if (LAST_AMBIENT_TICK.getOrDefault(anchorKey, Long.MIN_VALUE) == tick) {
            return true;
        }
        LAST_AMBIENT_TICK.put(anchorKey, tick);

        playMegaBeaconSound(level, group, sound);
        return true;
    }

    private static void playMegaBeaconSound(Level level, MegaBeamGroupCache.MegaGroupInfo group, SoundEvent sound) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) {
            return;
        }

        // Places the sound at the centre of the square: minX 10 with sizeX 3 gives 11.5, the
        // middle of columns 10..12; y is raised half a block to the middle of the beacon layer.
        double centerX = group.minX + group.sizeX / 2.0;
        double centerZ = group.minZ + group.sizeX / 2.0;
        double centerY = group.y + 0.5;

        // Toggle sounds get extended range, so activation and deactivation carry without fading,
        // while the ambient sound fades linearly.
        client.getSoundManager().play(new MegaBeaconSoundInstance(
                sound,
                centerX,
                centerY,
                centerZ,
                MEGA_BEACON_PITCH,
                MEGA_BEACON_VOLUME,
                isToggleSound(sound)));
    }

    private static long anchorKey(MegaBeamGroupCache.MegaGroupInfo group) {
        return BlockPos.asLong(group.minX, group.y, group.minZ);
    }

    private static boolean isMegaBeaconSound(SoundEvent sound) {
        return sound == SoundEvents.BEACON_ACTIVATE
                || sound == SoundEvents.BEACON_DEACTIVATE
                || sound == SoundEvents.BEACON_AMBIENT;
    }

    private static boolean isToggleSound(SoundEvent sound) {
        return sound == SoundEvents.BEACON_ACTIVATE || sound == SoundEvents.BEACON_DEACTIVATE;
    }
}
