/*
 * Each client tick, polls two key bindings and keeps the server and the on-screen preview in step
 * with them. The cycle key rotates and saves the configured mode. The vein key's held state is
 * sent when it changes. While the key is held, the targeted block and face drive
 * PreviewLogic.collectPreview, and the result is handed to PreviewEntityManager.syncPreview. Every
 * early exit on the preview path clears the preview. wasDown and lastSentFace record what was last
 * sent, so packets go out only on change, and disconnect resets both.
 */
package net.telvelin.tildemining;

import java.util.Set;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.telvelin.tildemining.client.PreviewEntityManager;
import net.telvelin.tildemining.client.PreviewLogic;
import net.telvelin.tildemining.client.PreviewRenderer;
import net.telvelin.tildemining.client.render.PreviewBlockEntityRenderer;
import net.telvelin.tildemining.config.TMConfig;
import net.telvelin.tildemining.entity.ModEntities;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import org.lwjgl.glfw.GLFW;

public class TildeMiningClient implements ClientModInitializer {

    private static class_304 veinmineKey;
    /**
     * Last value sent in a toggle packet; false at start matches a key that is not held.
     */
    private static boolean wasDown = false;
    /**
     * Face last sent in a face packet; null forces the next block hit to send one, which is why a
     * miss and a disconnect both reset it.
     */
    private static class_2350 lastSentFace = null;
    private static class_304 cycleModeKey;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.PREVIEW_BLOCK, PreviewBlockEntityRenderer::new);
        PreviewRenderer.init();
        veinmineKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tildemining.veinmine",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_GRAVE_ACCENT,
                "key.category.tildemining.general"
        ));
        cycleModeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tildemining.cycle_mode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_X,
                "key.category.tildemining.general"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips the whole tick while no player or world is loaded, since every step below uses
            // both.
            if (client.field_1724 == null || client.field_1687 == null) {
                return;
            }

            // Handles every press of the key since the last tick. Each press advances the mode one
            // step and saves the config.
            while (cycleModeKey.method_1436()) {
                TMConfig config = TildeMining.getConfig();

                // Mode and save happen per press, so two presses in one tick advance two steps and
                // save twice.
                config.mode = getNextMode(config.mode);

                AutoConfig.getConfigHolder(TMConfig.class).save();

                client.field_1724.method_7353(
                        class_2561.method_43470("Mining Mode: ")
                                .method_10852(class_2561.method_43471(getModeTranslationKey(config.mode))),
                        true
                );
            }

            // Read before the enabled check, so the server still learns of key changes while the
            // feature is turned off.
            boolean isDown = veinmineKey.method_1434();

            // Holding the key for many ticks sends a single true, and releasing it sends a single
            // false.
            if (isDown != wasDown) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeBoolean(isDown);
                ClientPlayNetworking.send(TildeMining.VEINMINE_TOGGLE_PACKET, buf);
                wasDown = isDown;
            }

            if (!TildeMining.getConfig().enabled) {
                PreviewEntityManager.clear(client.field_1687);
                return;
            }

            if (!isDown) {
                PreviewEntityManager.clear(client.field_1687);
                return;
            }

            // Looks for a target within 5.0 of the player; any result type other than field_1332
            // ends the preview and resets lastSentFace.
            class_239 hitResult = client.field_1724.method_5745(5.0, 0.0F, false);
            if (hitResult.method_17783() != class_239.class_240.field_1332) {
                PreviewEntityManager.clear(client.field_1687);
                lastSentFace = null;
                return;
            }
            class_3965 blockHit = (class_3965) hitResult;
            class_2338 origin = blockHit.method_17777();
            // The face is derived from the hit side through method_10153, and this derived value
            // is what both the server and the shape collectors receive.
            class_2350 face = blockHit.method_17780().method_10153();

            class_2680 originalState = client.field_1687.method_8320(origin);

            // Sent before the method_26215 check below, so the server is told the face even when
            // no preview is built.
            if (face != lastSentFace) {
                class_2540 faceBuf = PacketByteBufs.create();
                faceBuf.writeInt(face.ordinal());
                ClientPlayNetworking.send(TildeMining.VEINMINE_FACE_PACKET, faceBuf);
                lastSentFace = face;
            }

            // A state for which method_26215 holds produces no preview.
            if (originalState.method_26215()) {
                PreviewEntityManager.clear(client.field_1687);
                return;
            }

            Set<class_2338> preview =
                    PreviewLogic.collectPreview(client.field_1687, client.field_1724, origin, originalState, face);

            PreviewEntityManager.syncPreview(client.field_1687, preview);
        });
        // Resets both send trackers, so a key still held after rejoining sends true again and the
        // next face is sent.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            wasDown = false;
            lastSentFace = null;
            if (client.field_1687 != null) {
                PreviewEntityManager.clear(client.field_1687);
            }
        });
    }

    /**
     * Wraps with modulo. With the five modes listed in getModeTranslationKey, ordinal 4 gives (4 +
     * 1) % 5 = 0, the first mode.
     */
    private static TMConfig.MiningMode getNextMode(TMConfig.MiningMode current) {
        TMConfig.MiningMode[] values = TMConfig.MiningMode.values();
        int nextIndex = (current.ordinal() + 1) % values.length;
        return values[nextIndex];
    }

    /**
     * The switch expression has no default, so a new MiningMode constant needs a case here or the
     * code will not compile.
     */
    private static String getModeTranslationKey(TMConfig.MiningMode mode) {
        return switch(mode) {
            case VEIN -> "text.tildemining.mode.vein";
            case LINE -> "text.tildemining.mode.line";
            case THREE_BY_THREE -> "text.tildemining.mode.three_by_three";
            case UP_STAIRCASE -> "text.tildemining.mode.up_staircase";
            case DOWN_STAIRCASE -> "text.tildemining.mode.down_staircase";
        };
    }
}
