/*
 * Checks the client side of vein mining: the mode key stepping and saving the config, the key and
 * direction packets, the preview entities and what each frame draws. Each test starts from
 * GameTest's fresh world, with the player aiming at ORIGIN. Input goes in through client.key, and
 * holdKey advances one client tick and then one server tick. The preview checks read the entities
 * in the client world, and the drawing checks read the vertices the render buffer recorded for
 * each layer.
 */
package net.telvelin.tildemining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.telvelin.tildemining.config.TMConfig.MiningMode;
import net.telvelin.tildemining.entity.ModEntities;
import net.telvelin.tildemining.entity.PreviewBlockEntity;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientTest extends GameTest {
    /**
     * ORIGIN and the two ore blocks joined to it through a face and a corner. vein() also places
     * (0, 64, 6), which is too far away to join.
     */
    private static final Set<class_2338> VEIN = set(0, 64, 1, 0, 64, 2, 1, 65, 3);

    private static Map<class_2338, class_1297> previews() {
        Map<class_2338, class_1297> previews = new HashMap<>();
        // Keyed by block position, so two previews on one block would show up as one entry.
        for (class_1297 entity : client.field_1687.entities) if (entity instanceof PreviewBlockEntity) previews.put(entity.method_24515(), entity);
        return previews;
    }

    /** The vertices drawn into layer in the last frame, each rounded to world block coordinates. */
    private static List<class_2338> drawn(class_1921 layer) {
        // Turns camera-relative vertices back into world coordinates by adding the camera position
        // (0.5, 64.62, -0.5), which is 1.62 above the player's feet. For example, a vertex at
        // (-0.5, -0.62, 1.5) maps to (0, 64, 1).
        return client.method_22940().method_23000().drawn.getOrDefault(layer, List.of()).stream().map(v -> new class_2338(
                Math.round(v[0] + 0.5F), Math.round(v[1] + 64.62F), Math.round(v[2] - 0.5F))).toList();
    }

    @Test
    void eachPressOfXStepsTheModeSavesItAndShowsIt() throws Exception {
        // Starting from DOWN_STAIRCASE, two presses before a single tick wrap to VEIN and then
        // step to THREE_BY_THREE. This shows that presses are counted, not read as a held state.
        config().mode = MiningMode.DOWN_STAIRCASE;
        client.key(GLFW.GLFW_KEY_X, true);
        client.key(GLFW.GLFW_KEY_X, false);
        client.key(GLFW.GLFW_KEY_X, true);
        client.tick();
        assertEquals(MiningMode.THREE_BY_THREE, config().mode);
        assertTrue(Files.readString(CONFIG_DIR.resolve("tildemining.json")).contains("THREE_BY_THREE"));
        assertEquals("Mining Mode: 3x3 Tunnel", client.field_1724.actionBar.getString());
    }

    @Test
    void theKeyStateAndTheFaceAreSentOnlyWhenTheyChange() {
        // Copies the registered receivers first, wraps each one so it counts its packets before
        // passing them on, and restores the originals in the finally block so later tests are not
        // counting.
        Map<class_2960, ServerPlayNetworking.PlayChannelHandler> receivers = new HashMap<>(ServerPlayNetworking.RECEIVERS);
        Map<class_2960, Integer> sent = new HashMap<>();
        receivers.forEach((id, handler) -> ServerPlayNetworking.RECEIVERS.put(id, (s, p, n, buf, r) -> {
            sent.merge(id, 1, Integer::sum);
            handler.receive(s, p, n, buf, r);
        }));
        try {
            // Seven ticks that hold, turn away, turn back, release and disable. Only 3 toggle
            // packets and 2 direction packets may go out, so ticks where nothing changed must send
            // nothing.
            vein();
            holdKey(true);
            holdKey(true);
            client.field_1724.yaw = 180.0F;
            holdKey(true);
            client.field_1724.yaw = 0.0F;
            holdKey(true);
            holdKey(false);
            config().enabled = false;
            holdKey(true);
            assertEquals(Map.of(TildeMining.VEINMINE_TOGGLE_PACKET, 3, TildeMining.VEINMINE_FACE_PACKET, 2), sent);
        } finally {
            ServerPlayNetworking.RECEIVERS.putAll(receivers);
        }
    }

    @Test
    void thePreviewFollowsTheVeinWhileTheKeyIsHeld() {
        // Registers the player in the client world under id 1, so the check below shows that
        // spawning previews leaves the player in place.
        client.field_1724.id = 1;
        client.field_1687.method_2942(1, client.field_1724);
        vein();
        holdKey(true);
        assertFalse(client.field_1724.removed);
        Map<class_2338, class_1297> previews = previews();
        assertEquals(VEIN, previews.keySet());
        for (Map.Entry<class_2338, class_1297> preview : previews.entrySet()) {
            class_1297 entity = preview.getValue();
            // Each preview stands at the horizontal centre of its block. The renderer relies on
            // this when it shifts by -0.5 before drawing the block model.
            assertEquals(preview.getKey().method_10263() + 0.5, entity.x);
            assertEquals(preview.getKey().method_10260() + 0.5, entity.z);
            assertTrue(entity.method_5851());
            assertFalse(entity.invisible);
        }

        // After the vein block is removed, the next tick removes that block's preview but keeps
        // the very same entity at ORIGIN. Previews are updated in place, not respawned each tick.
        server.world.blocks.remove(new class_2338(1, 65, 3));
        holdKey(true);
        assertTrue(previews.get(new class_2338(1, 65, 3)).removed);
        assertSame(previews.get(ORIGIN), previews().get(ORIGIN));
        assertEquals(2, previews().size());

        // Each of these steps must leave no previews: the key released, the mod disabled, the
        // player turned away from the vein, and a bedrock block made with -1.0F at the aimed spot.
        holdKey(false);
        assertTrue(previews().isEmpty());
        config().enabled = false;
        holdKey(true);
        assertTrue(previews().isEmpty());
        config().enabled = true;
        client.field_1724.yaw = 180.0F;
        holdKey(true);
        assertTrue(previews().isEmpty());
        client.field_1724.yaw = 0.0F;
        server.world.setBlock(ORIGIN, new class_2248("bedrock", -1.0F));
        holdKey(true);
        assertTrue(previews().isEmpty());

        server.world.setBlock(ORIGIN, ORE);
        holdKey(true);
        class_1297 entity = previews().get(ORIGIN);
        // Disconnecting must also remove a preview that is still showing.
        client.disconnect();
        assertTrue(entity.removed);
    }

    @Test
    void aPreviewEntityStaysStillAndCannotBeHurt() {
        PreviewBlockEntity entity = new PreviewBlockEntity(ModEntities.PREVIEW_BLOCK, client.field_1687);
        entity.method_18800(0.0, 0.5, 0.0);
        entity.method_5773();
        // y is read after the first tick, so the check is that a later tick leaves the entity
        // where it was.
        double y = entity.y;
        entity.method_5773();
        assertEquals(y, entity.y);
        assertTrue(entity.field_5960);
        assertFalse(entity.method_5643(null, 1.0F) || entity.method_5810() || entity.method_5733());
    }

    @Test
    void eachFrameDrawsThePreviewedBlocksAndTheirOuterEdges() {
        vein();
        holdKey(true);
        server.world.blocks.remove(new class_2338(1, 65, 3));
        client.render();
        List<class_2338> cubes = drawn(class_1921.SOLID);
        // The recorded buffer holds 8 vertices per drawn block, so 16 means two blocks. The
        // removed (1, 65, 3) is skipped because the renderer returns early when its block is gone.
        // The first vertex of each block rounds to that block's position.
        assertEquals(2 * 8, cubes.size());
        assertEquals(Set.of(ORIGIN, new class_2338(0, 64, 2)), Set.of(cubes.get(0), cubes.get(8)));

        fresh();
        // A flat 2 by 2 slab of four ore blocks at y 64.
        fill(ORE, 0, 64, 1, 1, 64, 2);
        holdKey(true);
        client.render();
        List<class_2338> lines = drawn(class_1921.method_23594());
        // Four cubes have 48 edges between them. The vertical edge at the slab's centre is buried
        // among all four blocks, so its four copies are dropped, leaving 44 lines of 2 vertices
        // each. The loop below checks that this edge is absent.
        assertEquals(44 * 2, lines.size());
        for (int i = 0; i < lines.size(); i += 2) {
            assertFalse(lines.get(i).equals(new class_2338(1, 64, 2)) && lines.get(i + 1).equals(new class_2338(1, 65, 2)));
        }

        holdKey(false);
        client.render();
        assertTrue(drawn(class_1921.method_23594()).isEmpty());
    }
}
