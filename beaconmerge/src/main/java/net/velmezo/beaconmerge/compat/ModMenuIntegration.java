/*
 * Gives the mod-list menu a factory that opens the beam settings screen, with the screen that
 * opened it as the return target.
 */
package net.velmezo.beaconmerge.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.velmezo.beaconmerge.gui.MegaBeamSettingsScreen;

public class ModMenuIntegration implements ModMenuApi {

  @Override
  public ConfigScreenFactory<?> getModConfigScreenFactory() {
    return MegaBeamSettingsScreen::new;
  }
}
