// Stand-in for AutoConfig's GsonConfigSerializer: the config as JSON at <config folder>/<name>.json.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.api.FabricLoader;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path path;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.path = FabricLoader.configDir.resolve(definition.name() + ".json");
        this.configClass = configClass;
    }

    @Override
    public void serialize(T config) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            // Write failures come out as UncheckedIOException here, not as Cloth Config's checked
            // SerializationException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T deserialize() {
        boolean exists = Files.exists(path);
        T config = null;
        try {
            if (exists) config = GSON.fromJson(Files.readString(path), configClass);
        } catch (IOException | JsonParseException unreadable) {
            config = null;
        }
        if (config == null) config = GSON.fromJson("{}", configClass);
        if (!exists) serialize(config);
        return config;
    }
}
