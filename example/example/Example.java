// The host's part, as the game would do it: loads the mod through the loader stand-in, builds a small world with
// a vein of iron ore in stone, holds the vein-mine key, breaks one ore block and cycles the mining mode.
// Usage: Example [VEIN|THREE_BY_THREE|LINE|UP_STAIRCASE|DOWN_STAIRCASE]
package example;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.telvelin.tildemining.TildeMining;
import net.telvelin.tildemining.config.TMConfig;
import net.telvelin.tildemining.entity.PreviewBlockEntity;
import org.lwjgl.glfw.GLFW;

public class Example {
    public static void main(String[] args) throws Exception {
        // The loader has to run first: it loads the config that the next line reads and may
        // overwrite, and it starts the mod. An unknown mode name makes valueOf throw
        // IllegalArgumentException.
        FabricLoader.launch();
        if (args.length > 0) TildeMining.getConfig().mode = TMConfig.MiningMode.valueOf(args[0]);
        System.out.println("Mining mode: " + TildeMining.getConfig().mode);

        MinecraftServer server = new MinecraftServer();
        class_2248 stone = new class_2248("stone", 1.5F), ore = new class_2248("iron_ore", 3.0F);
        // A 7 by 9 by 8 box of stone (x -3..3, y 60..68, z 1..8), which the ore then partly
        // replaces.
        for (int x = -3; x <= 3; x++)
            for (int y = 60; y <= 68; y++)
                for (int z = 1; z <= 8; z++) server.world.setBlock(new class_2338(x, y, z), stone);
        // Ore positions. (0, 64, 5) is two blocks from the nearest other ore; the rest touch one
        // another through a face, an edge or a corner.
        int[][] vein = {{0, 64, 1}, {0, 64, 2}, {0, 65, 2}, {1, 66, 3}, {0, 64, 3}, {0, 64, 5}, {-1, 63, 2}, {0, 65, 3}};
        for (int[] p : vein) server.world.setBlock(new class_2338(p[0], p[1], p[2]), ore);

        class_310 client = class_310.method_1551();
        class_3222 player = client.connect(server);
        class_1799 pickaxe = new class_1799("iron_pickaxe", 250);
        player.mainHand = pickaxe;
        // Puts the player's feet at (0.5, 63, -0.5), facing +z (yaw 0) and tilted slightly down,
        // so the aim falls on the vein's first block at (0, 64, 1).
        client.field_1724.method_5808(0.5, 63.0, -0.5, 0.0F, 5.0F);

        // The client tick sends the held key and the aimed direction, and the server tick handles
        // them. Both must run before tryBreakBlock, or the break removes only one block.
        client.key(GLFW.GLFW_KEY_GRAVE_ACCENT, true);
        client.tick();
        server.tick();
        System.out.print("Preview:");
        for (class_1297 entity : client.field_1687.entities)
            if (entity instanceof PreviewBlockEntity) System.out.print(" " + entity.method_24515());
        System.out.println();

        class_2338 target = new class_2338(0, 64, 1);
        // A snapshot of every block before the break. Removing the keys that are still present
        // afterwards leaves the positions that broke, each with the block it held.
        Map<class_2338, class_2680> before = new HashMap<>(server.world.blocks);
        player.tryBreakBlock(target);
        server.tick();
        before.keySet().removeAll(server.world.blocks.keySet());
        System.out.println("Broke " + before.size() + " blocks:");
        before.forEach((pos, state) -> System.out.println("  " + state.method_26204().name + " at " + pos));
        System.out.println("Drops: " + server.world.drops.size());
        System.out.println("Exhaustion: " + player.exhaustion);
        // damage counts the uses spent out of maxDamage, which is 250 for this pickaxe.
        System.out.println("Tool wear: " + pickaxe.damage + "/" + pickaxe.maxDamage);

        // One press, one client tick, then a release steps the mining mode once and puts the new
        // mode's name on the action bar.
        client.key(GLFW.GLFW_KEY_X, true);
        client.tick();
        client.key(GLFW.GLFW_KEY_X, false);
        System.out.println("Action bar: " + client.field_1724.actionBar.getString());
    }
}
