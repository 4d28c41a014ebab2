/*
 * Builds the set of positions to preview for one targeted block. It picks the ShapeCollectors
 * method for the configured mode. It then keeps only positions whose current state still matches
 * the original block, passes the method_26215 check and has a non-negative hardness. The origin is
 * added last under the same two checks. The insertion-ordered set keeps the collector's order.
 */
package net.telvelin.tildemining.client;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.telvelin.tildemining.TildeMining;
import net.telvelin.tildemining.config.TMConfig;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public final class PreviewLogic {
    private PreviewLogic() {}

    public static Set<class_2338> collectPreview(
            class_1937 world,
            class_1657 player,
            class_2338 origin,
            class_2680 originalState,
            class_2350 face
    ) {
        TMConfig config = TildeMining.getConfig();

        // Returns an empty set when disabled, even though the tick handler also checks this before
        // calling.
        if (!config.enabled) {
            return Collections.emptySet();
        }

        class_2248 originalBlock = originalState.method_26204();
        // All five modes are covered, so the switch expression needs no default.
        Set<class_2338> positions = switch (config.mode) {
            case VEIN -> ShapeCollectors.collectConnectedNeighbors(
                    world, origin, originalBlock, config.maxBlocks);
            case LINE -> ShapeCollectors.collectLine(
                    world, face, origin, originalBlock, config.maxBlocks);
            case THREE_BY_THREE -> ShapeCollectors.collectThreeByThreeTunnel(
                    world, face, origin, originalBlock, config.maxBlocks);
            case UP_STAIRCASE -> ShapeCollectors.collectUpStaircase(
                    world, face, origin, originalBlock, config.maxBlocks);
            case DOWN_STAIRCASE -> ShapeCollectors.collectDownStaircase(
                    world, face, origin, originalBlock, config.maxBlocks);
        };

        // Keep only breakable blocks of the original type
        Set<class_2338> filtered = new LinkedHashSet<>();
        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            if (state.method_26204() != originalBlock) continue;
            float hardness = state.method_26214(world, pos);
            // Only a negative hardness excludes the block; zero and above are kept.
            if (hardness < 0) continue;
            filtered.add(pos);
        }

        // No collector is certain to include the origin, so it is added here. If a staircase
        // already returned it, the set ignores the duplicate.
        if (!originalState.method_26215() && originalState.method_26214(world, origin) >= 0) {
            filtered.add(origin);
        }

        return filtered;
    }
}
