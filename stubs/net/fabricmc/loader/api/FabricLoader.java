// Stand-in for Fabric Loader: reads each fabric.mod.json on the classpath, loads its language file and calls its entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2561;

/**
 * Here a static launch reads every fabric.mod.json, merges each mod's en_us language file into
 * class_2561.LANGUAGE and runs the entrypoints, while Fabric Loader does this itself before the
 * game starts.
 */
public final class FabricLoader {
    public static Path configDir = Path.of("config");
    private static final List<JsonObject> MODS = new ArrayList<>();

    public static void launch() throws IOException {
        Gson gson = new Gson();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
            MODS.add(mod);
            try (InputStream lang = FabricLoader.class.getResourceAsStream("/assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
                if (lang != null) class_2561.LANGUAGE.putAll(gson.fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
            }
        }
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // Data generator entrypoints run on every launch in this stub, while Fabric runs them only
        // during data generation.
        getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(e -> e.onInitializeDataGenerator(new FabricDataGenerator()));
    }

    public static <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonElement names = mod.getAsJsonObject("entrypoints").get(key);
            if (names == null) continue;
            for (JsonElement name : names.getAsJsonArray()) {
                try {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
