// Stand-in for Cloth Config's AutoConfig: registered configs and a screen that edits a config's fields.
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.Gson;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        Config definition = configClass.getAnnotation(Config.class);
        ConfigHolder<T> holder = new ConfigHolder<>(definition.name(), configClass, factory.create(definition, configClass));
        // Registering the same class twice silently replaces the holder here; Cloth Config's
        // AutoConfig throws instead.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        // An unregistered class gives null here, while Cloth Config's AutoConfig throws a
        // RuntimeException.
        return (ConfigHolder<T>) HOLDERS.get(configClass);
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        return () -> new ConfigScreen<>(getConfigHolder(configClass), parent);
    }

    public static class ConfigScreen<T extends ConfigData> extends class_437 {
        private static final Gson GSON = new Gson();
        private final ConfigHolder<T> holder;
        private final T edited;

        ConfigScreen(ConfigHolder<T> holder, class_437 parent) {
            super(class_2561.method_43471("text.autoconfig." + holder.name + ".title"), parent);
            this.holder = holder;
            this.edited = GSON.fromJson(GSON.toJson(holder.config), holder.configClass);
        }

        public List<String> entries() throws ReflectiveOperationException {
            List<String> lines = new ArrayList<>();
            for (Field field : holder.configClass.getFields()) {
                String label = class_2561.method_43471("text.autoconfig." + holder.name + ".option." + field.getName()).getString();
                lines.add(label + ": " + field.get(edited));
            }
            return lines;
        }

        public void press(String name) throws ReflectiveOperationException {
            Field field = holder.configClass.getField(name);
            Object value = field.get(edited);
            Object[] values = field.getType().getEnumConstants();
            field.set(edited, value instanceof Boolean b ? !b : values[(((Enum<?>) value).ordinal() + 1) % values.length]);
        }

        public void type(String name, String text) throws ReflectiveOperationException {
            Field field = holder.configClass.getField(name);
            field.set(edited, GSON.fromJson(text, field.getType()));
        }

        public void save() {
            holder.setConfig(edited);
            holder.save();
            class_310.method_1551().screen = parent;
        }
    }
}
