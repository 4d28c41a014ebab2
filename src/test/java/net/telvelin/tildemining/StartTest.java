/*
 * Checks that launching from fabric.mod.json wires up the mod: the preview entity type in the
 * registry, the two key bindings and the two server packet receivers. It also reads the mixin
 * config and checks that each injection target names a MinecraftServer method.
 */
package net.telvelin.tildemining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.InputStreamReader;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.telvelin.tildemining.entity.ModEntities;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;

class StartTest extends GameTest {
    @Test
    void loaderStartsTheModFromFabricModJson() {
        assertEquals(ModEntities.PREVIEW_BLOCK, class_7923.field_41177.get(new class_2960("tildemining", "preview_block")));
        // The order matters: the grave-accent vein key is bound first, then X for the mode.
        assertEquals(List.of(GLFW.GLFW_KEY_GRAVE_ACCENT, GLFW.GLFW_KEY_X), KeyBindingHelper.KEYS.stream().map(key -> key.code).toList());
        assertNotNull(ServerPlayNetworking.RECEIVERS.get(new class_2960("tildemining", "veinmine_toggle")));
        assertNotNull(ServerPlayNetworking.RECEIVERS.get(new class_2960("tildemining", "veinmine_face")));
    }

    @Test
    void eachMixinInjectsIntoAMethodTheServerHas() throws Exception {
        JsonObject mixins = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/tildemining.mixins.json"))).getAsJsonObject();
        for (var name : mixins.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
            for (var method : mixin.getDeclaredMethods()) {
                // Every declared method of each listed mixin is expected to carry @Inject, since
                // getAnnotation gives null otherwise.
                for (String target : method.getAnnotation(Inject.class).method()) {
                    // With no parameter types given, getDeclaredMethod matches only a
                    // parameterless method and throws NoSuchMethodException otherwise, so a target
                    // the server lacks fails the test.
                    assertNotNull(MinecraftServer.class.getDeclaredMethod(target));
                }
            }
        }
    }
}
