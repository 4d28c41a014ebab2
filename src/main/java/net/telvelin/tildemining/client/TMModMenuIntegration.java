/*
 * Supplies a config screen factory that, given the parent screen, builds AutoConfig's generated
 * screen for TMConfig and returns it right away.
 */
package net.telvelin.tildemining.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import net.telvelin.tildemining.config.TMConfig;

public class TMModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent ->
                AutoConfig.getConfigScreen(TMConfig.class, parent).get();
    }
}
