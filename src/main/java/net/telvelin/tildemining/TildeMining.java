/*
 * Registers TMConfig and the mod's entities, then wires two packet receivers and two events around
 * per-player state held in VeinMiningState. The toggle packet carries a boolean and the face
 * packet an int ordinal. Each handler reads its value from the buffer and hands it to the server
 * thread through server.execute. Disconnect clears the player's entry. The after-break event calls
 * VeinMiner.tryVeinMine only while that player's state is active.
 */
package net.telvelin.tildemining;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.telvelin.tildemining.config.TMConfig;
import net.telvelin.tildemining.entity.ModEntities;
import net.telvelin.tildemining.network.VeinMiner;
import net.telvelin.tildemining.network.VeinMiningState;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class TildeMining implements ModInitializer {
    public static final String MOD_ID = "tildemining";

    public static final class_2960 VEINMINE_TOGGLE_PACKET = new class_2960(MOD_ID, "veinmine_toggle");

    public static final class_2960 VEINMINE_FACE_PACKET = new class_2960(MOD_ID, "veinmine_face");

    /**
     * Looks up the holder on every call, so it depends on the AutoConfig.register call made in
     * onInitialize.
     */
    public static TMConfig getConfig() {
        return AutoConfig.getConfigHolder(TMConfig.class).getConfig();
    }

    @Override
    public void onInitialize() {
        ModEntities.init();
        AutoConfig.register(TMConfig.class, GsonConfigSerializer::new);

        ServerPlayNetworking.registerGlobalReceiver(
                VEINMINE_TOGGLE_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    boolean active = buf.readBoolean();
                    // The boolean is read from the buffer before the hand-off, so only the plain
                    // value is captured by the task.
                    server.execute(() -> VeinMiningState.setActive(player, active));
                }
        );

        ServerPlayNetworking.registerGlobalReceiver(
                VEINMINE_FACE_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    int ordinal = buf.readInt();
                    // Example: an incoming ordinal of 9 maps to the last value and -3 maps to the
                    // first, so no int can index out of range.
                    class_2350[] dirs = class_2350.values();
                    // Clamp the received ordinal into the valid direction range
                    class_2350 face = dirs[Math.max(0, Math.min(ordinal, dirs.length - 1))];

                    server.execute(() -> VeinMiningState.setFace(player, face));
                }
        );

        // Drops the disconnecting player's entry, found through handler.field_14140.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                VeinMiningState.clear(handler.field_14140)
        );

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Both casts assume the break happened on the server side with a server player and
            // world.
            if (!VeinMiningState.isActive((class_3222) player)) {
                return;
            }

            // The AFTER event fires once the original block is broken, so its prior state arrives
            // as state.
            VeinMiner.tryVeinMine((class_3218) world, (class_3222) player, pos, state);
        });
    }
}
