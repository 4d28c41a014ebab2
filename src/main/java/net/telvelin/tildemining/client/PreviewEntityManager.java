/*
 * Keeps exactly one PreviewBlockEntity per preview position in the client world, adding and
 * removing entities so the map matches the latest preview set. syncPreview also forwards the
 * positions to PreviewRenderer, and clear empties both, so entities and outlines change together.
 */
package net.telvelin.tildemining.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.telvelin.tildemining.entity.ModEntities;
import net.telvelin.tildemining.entity.PreviewBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_638;

public final class PreviewEntityManager {

    private static final Map<class_2338, PreviewBlockEntity> ENTITIES = new HashMap<>();

    private PreviewEntityManager() {}

    public static void syncPreview(class_638 world, Set<class_2338> previewPositions) {
        PreviewRenderer.setPreviewPositions(previewPositions);
        // Removes entities whose positions left the new set, calling method_31472 on each, before
        // any new ones are made. Positions still present keep their existing entity.
        Set<class_2338> toRemove = new HashSet<>(ENTITIES.keySet());
        toRemove.removeAll(previewPositions);

        for (class_2338 pos : toRemove) {
            PreviewBlockEntity entity = ENTITIES.remove(pos);
            if (entity != null) {
                entity.method_31472();
            }
        }
        for (class_2338 pos : previewPositions) {
            if (ENTITIES.containsKey(pos)) continue;

            PreviewBlockEntity entity =
                    new PreviewBlockEntity(ModEntities.PREVIEW_BLOCK, world);

            // Places the entity at the block's horizontal center on its lower face. For example,
            // block (3, 64, -2) gives (3.5, 64, -1.5).
            entity.method_5808(
                    pos.method_10263() + 0.5,
                    pos.method_10264(),
                    pos.method_10260() + 0.5,
                    0.0F,
                    0.0F
            );
            entity.method_5834(true);
            entity.method_5648(false);

            world.method_2942(entity.method_5628(), entity);

            // The map key is the method_10062 copy of pos, not pos itself.
            ENTITIES.put(pos.method_10062(), entity);
        }
    }

    public static void clear(class_638 world) {
        for (PreviewBlockEntity entity : ENTITIES.values()) {
            if (entity != null) {
                entity.method_31472();
            }
        }
        ENTITIES.clear();
        PreviewRenderer.clear();
    }
}
