// Stand-in for Fabric API's key binding registry.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    /** Adds the binding to the game's controls list and hands it back. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // A repeat or same-id binding is accepted here; Fabric API throws.
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    public static List<class_304> getRegistered() {
        return List.copyOf(REGISTERED);
    }
}
