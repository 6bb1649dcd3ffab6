/*
 * Supplies Mod Menu with a factory that opens ChestTrackerScreen over the shared config, ignoring
 * the parent screen passed in.
 */
package me.drarefen.chesttracker;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.drarefen.chesttracker.gui.ChestTrackerScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new ChestTrackerScreen(ChestTracker.config);
    }
}
