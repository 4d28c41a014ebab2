// Stand-in for Minecraft's Registry: entries by identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A second entry under the same id silently replaces the first here, unlike Minecraft's
        // registry, which rejects a duplicate id.
        registry.entries.put(id, entry);
        return entry;
    }
}
