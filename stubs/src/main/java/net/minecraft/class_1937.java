// Stand-in for the game's world (World): block entities by position, loaded chunks and the game time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_1937 {
    private final boolean client;
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    private long time;

    protected class_1937(boolean client) {
        this.client = client;
    }

    public long method_8510() {
        return this.time;
    }

    public boolean method_8608() {
        return this.client;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return this.loadedChunks.contains(chunkKey(chunkX, chunkZ));
    }

    /**
     * Finds a block entity even when its chunk is unloaded, unlike getLoadedBlockEntities. On the
     * client, the game's World gives null for a position in an unloaded chunk.
     */
    public class_2586 method_8321(class_2338 pos) {
        return this.blockEntities.get(pos.method_10063());
    }

    /** Places a block entity; its chunk is loaded. */
    public void addBlockEntity(class_2586 blockEntity) {
        class_2338 pos = blockEntity.method_11016();
        blockEntity.setWorld(this);
        this.blockEntities.put(pos.method_10063(), blockEntity);
        setChunkLoaded(pos.method_10263() >> 4, pos.method_10260() >> 4, true);
    }

    public void removeBlockEntity(class_2338 pos) {
        this.blockEntities.remove(pos.method_10063());
    }

    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) {
            this.loadedChunks.add(chunkKey(chunkX, chunkZ));
        } else {
            this.loadedChunks.remove(chunkKey(chunkX, chunkZ));
        }
    }

    /** The block entities in loaded chunks, in the order they were placed. */
    public List<class_2586> getLoadedBlockEntities() {
        List<class_2586> loaded = new ArrayList<>();
        for (class_2586 blockEntity : this.blockEntities.values()) {
            class_2338 pos = blockEntity.method_11016();
            if (method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
                loaded.add(blockEntity);
            }
        }
        return loaded;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void tick() {
        this.time++;
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }
}
