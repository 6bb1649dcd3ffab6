package com.terraformersmc.modmenu.api;

// Stand-in for ModMenu's entry point type: the mods list asks it for a config screen factory.
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
