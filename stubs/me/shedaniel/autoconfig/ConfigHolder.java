// Stand-in for AutoConfig's ConfigHolder: the running config and its serializer.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    final String name;
    final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    T config;

    ConfigHolder(String name, Class<T> configClass, ConfigSerializer<T> serializer) {
        this.name = name;
        this.configClass = configClass;
        this.serializer = serializer;
        // Loads here with no error handling of its own; unreadable files are turned into defaults
        // inside the serializer.
        this.config = serializer.deserialize();
    }

    public T getConfig() {
        return config;
    }

    public void setConfig(T config) {
        this.config = config;
    }

    public void save() {
        serializer.serialize(config);
    }
}
