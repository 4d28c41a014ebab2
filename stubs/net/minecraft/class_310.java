// Stand-in for Minecraft's MinecraftClient, joined in one process to an integrated server: keys, ticks, frames, connection.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_634 connection;
    public class_437 screen;
    private final class_4599 bufferBuilders = new class_4599();
    private final UUID profileId = UUID.randomUUID();
    private final Map<class_1299<?>, class_897> renderers = new HashMap<>();

    public static class_310 method_1551() { return INSTANCE; }
    public class_4599 method_22940() { return bufferBuilders; }

    public class_3222 connect(MinecraftServer server) {
        class_3222 player = new class_3222(server.world);
        player.uuid = profileId;
        connection = new class_634(new class_3244(server, player));
        field_1687 = new class_638(server.world);
        field_1724 = new class_746(field_1687);
        return player;
    }

    public void key(int code, boolean down) {
        for (class_304 binding : KeyBindingHelper.KEYS) {
            if (binding.code == code) binding.setPressed(down);
        }
    }

    /**
     * Only fires END_CLIENT_TICK, and nothing else in the client advances.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * Only entities whose type has a registered factory are drawn, with packed light 0xF000F0 and
     * a tick delta of 0. Each renderer is built on first use.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render() {
        class_4597.class_4598 consumers = bufferBuilders.method_23000();
        consumers.drawn.clear();
        class_243 eye = new class_243(field_1724.x, field_1724.y + field_1724.eyeHeight, field_1724.z);
        for (class_1297 entity : field_1687.entities) {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(entity.type);
            if (factory == null) continue;
            class_897 renderer = renderers.computeIfAbsent(entity.type, type -> factory.create(new class_5617.class_5618()));
            class_4587 matrices = new class_4587();
            matrices.method_22904(entity.x - eye.field_1352, entity.y - eye.field_1351, entity.z - eye.field_1350);
            renderer.method_3936(entity, entity.yaw, 0.0F, matrices, consumers, 0xF000F0);
        }
        consumers.method_22993();
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(new class_4587(), new class_4184(eye)));
    }

    /**
     * Fires the client and then the server disconnect event in one call, because one process holds
     * both sides.
     */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection.serverSide, connection.serverSide.server);
        connection = null;
        field_1687 = null;
        field_1724 = null;
    }
}
