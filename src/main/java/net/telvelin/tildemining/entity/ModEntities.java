/*
 * Creates PREVIEW_BLOCK once, when the class is initialized, passing PreviewBlockEntity::new and a
 * 1.0 by 1.0 size through the builder chain under the mod id with path preview_block. init() has
 * an empty body, so calling it only forces that initialization.
 */
package net.telvelin.tildemining.entity;

import net.telvelin.tildemining.TildeMining;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModEntities {
    public static final class_1299<PreviewBlockEntity> PREVIEW_BLOCK = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(TildeMining.MOD_ID, "preview_block"),
            class_1299.class_1300.method_5903(PreviewBlockEntity::new, class_1311.field_17715)
                    .method_17687(1.0F, 1.0F)
                    .method_27299(32)
                    .method_27300(Integer.MAX_VALUE)
                    .method_5904()
                    .method_19947()
                    .method_5905("tildemining:preview_block")
    );

    private ModEntities() {
    }

    public static void init() {
    }
}
