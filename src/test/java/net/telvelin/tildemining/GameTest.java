package net.telvelin.tildemining;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.telvelin.tildemining.config.TMConfig;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the mod once through the loader stand-in, then gives each test a new world, a connected
 * player aiming at ORIGIN from its north side, released keys and the default config.
 */
public abstract class GameTest {
    static final Path CONFIG_DIR = Path.of("target", "test-config");
    static final class_2248 STONE = new class_2248("stone", 1.5F), ORE = new class_2248("iron_ore", 3.0F);
    static final class_2338 ORIGIN = new class_2338(0, 64, 1);
    static final class_310 client = class_310.method_1551();
    static MinecraftServer server;
    static class_3222 player;

    static {
        try {
            FabricLoader.configDir = CONFIG_DIR;
            FabricLoader.launch();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @BeforeEach
    void fresh() {
        connect(new class_3218());
    }

    static void connect(class_3218 world) {
        for (class_304 key : KeyBindingHelper.KEYS) {
            key.setPressed(false);
            while (key.method_1436()) {}
        }
        if (client.connection != null) client.disconnect();
        AutoConfig.getConfigHolder(TMConfig.class).setConfig(new TMConfig());
        server = new MinecraftServer();
        server.world = world;
        player = client.connect(server);
        client.field_1724.method_5808(0.5, 63.0, -0.5, 0.0F, 5.0F);
    }

    static TMConfig config() {
        return TildeMining.getConfig();
    }

    static void fill(class_2248 block, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) server.world.setBlock(new class_2338(x, y, z), block);
    }

    /** Stone with an ore vein: ORIGIN, two blocks joined to it through a face and a corner, and one block apart. */
    static void vein() {
        fill(STONE, -3, 60, 1, 3, 68, 8);
        for (class_2338 pos : set(0, 64, 1, 0, 64, 2, 1, 65, 3, 0, 64, 6)) server.world.setBlock(pos, ORE);
    }

    /** Sets the vein-mine key, runs a client tick, then a server tick for the packets it sent. */
    static void holdKey(boolean down) {
        client.key(GLFW.GLFW_KEY_GRAVE_ACCENT, down);
        client.tick();
        server.tick();
    }

    /** Breaks pos as the player and returns every position that broke. */
    static Set<class_2338> breakBlock(class_2338 pos) {
        Set<class_2338> before = new HashSet<>(server.world.blocks.keySet());
        player.tryBreakBlock(pos);
        server.tick();
        before.removeAll(server.world.blocks.keySet());
        return before;
    }

    static Set<class_2338> set(int... xyz) {
        Set<class_2338> positions = new HashSet<>();
        for (int i = 0; i < xyz.length; i += 3) positions.add(new class_2338(xyz[i], xyz[i + 1], xyz[i + 2]));
        return positions;
    }
}
