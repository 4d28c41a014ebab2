/*
 * Holds the mod's settings as public fields that AutoConfig stores and edits. VeinMiner reads
 * enabled, mode, maxBlocks and exhaustionPerExtraBlock through TildeMining.getConfig() each time
 * it runs.
 */
package net.telvelin.tildemining.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.telvelin.tildemining.TildeMining;

/**
 * Saved under the mod id; changing it makes AutoConfig read a different stored config.
 */
@Config(name = TildeMining.MOD_ID)
public class TMConfig implements ConfigData {

    public boolean enabled = true;
    public boolean requireTilde = true;
    public boolean allowEmptyHand = true;

    // Vein miner rules
    public boolean allowNotFullBlocks = false;

    /**
     * Every collector stops adding once its result reaches this size. Zero or a negative value
     * yields no positions, because each collector checks result.size() < maxBlocks before its
     * first add.
     */
    public int maxBlocks = 32;
    /**
     * breakPositions charges this once for each extra position it actually breaks, inside the same
     * branch that spawns drops.
     */
    public float exhaustionPerExtraBlock = 0.005f;

    @ConfigEntry.Gui.EnumHandler(
            option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON
    )
    public MiningMode mode = MiningMode.VEIN;

    public enum MiningMode {
        VEIN,
        THREE_BY_THREE,
        LINE,
        UP_STAIRCASE,
        DOWN_STAIRCASE
    }
}
