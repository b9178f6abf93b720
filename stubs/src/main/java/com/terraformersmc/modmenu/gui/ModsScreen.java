// Stand-in for Mod Menu's mod list screen: its config button opens a mod's config screen.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.Loader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    /** What the config button of modId does: opens its config screen over this one. */
    public void openConfig(String modId) {
        for (ModMenuApi api : Loader.getEntrypoints(modId, "modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(this);
            if (screen != null) {
                this.field_22787.method_1507(screen);
            }
        }
    }
}
