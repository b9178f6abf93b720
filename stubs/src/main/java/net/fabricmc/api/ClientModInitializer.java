// Stand-in for Fabric Loader's client entrypoint type.
package net.fabricmc.api;

/** A mod's "client" entrypoint; the game calls it once at start. */
public interface ClientModInitializer {
    void onInitializeClient();
}
