/*
 * Keeps per-player state keyed by UUID in two concurrent collections: an active flag and a
 * recorded face. VeinMiner reads the face through getFace, and clear drops both entries for a
 * player.
 */
package net.telvelin.tildemining.network;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2350;
import net.minecraft.class_3222;

public final class VeinMiningState {
    private static final Set<UUID> ACTIVE = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, class_2350> FACES = new ConcurrentHashMap<>();

    private VeinMiningState() {}

    /**
     * Adding a UUID already present, or removing one that is absent, leaves the set unchanged, so
     * repeated calls with the same value have no further effect.
     */
    public static void setActive(class_3222 player, boolean active) {
        if (active) ACTIVE.add(player.method_5667());
        else ACTIVE.remove(player.method_5667());
    }

    public static boolean isActive(class_3222 player) {
        return ACTIVE.contains(player.method_5667());
    }

    /**
     * Overwrites any earlier face for the player. A null face throws, because ConcurrentHashMap
     * rejects null values.
     */
    public static void setFace(class_3222 player, class_2350 face) {
        FACES.put(player.method_5667(), face);
    }

    public static class_2350 getFace(class_3222 player) {
        // Returns NORTH for players with no recorded face, so callers never get null.
        return FACES.getOrDefault(player.method_5667(), class_2350.field_11043);
    }

    public static void clear(class_3222 player) {
        ACTIVE.remove(player.method_5667());
        FACES.remove(player.method_5667());
    }
}
