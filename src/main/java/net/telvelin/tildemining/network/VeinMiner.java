/*
 * Collects extra positions around an origin block and breaks them with the player passed in.
 * tryVeinMine passes a per-player guard and the config checks, picks one collector by config.mode,
 * and hands the result to breakPositions. Each collector returns a LinkedHashSet capped at
 * maxBlocks, so positions are broken in the order they were found. All modes but VEIN take their
 * direction from the face stored in VeinMiningState.
 */
package net.telvelin.tildemining.network;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.telvelin.tildemining.TildeMining;
import net.telvelin.tildemining.config.TMConfig;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class VeinMiner {
    /**
     * Marks players whose tryVeinMine call is still running, so a nested call for the same player
     * returns at once instead of starting a second collection.
     */
    private static final Set<UUID> PROCESSING = ConcurrentHashMap.newKeySet();

    private VeinMiner() {}

    /**
     * Returns early if the player is already in PROCESSING, if method_7325() is true, or if
     * config.enabled is false. The mark is removed in finally, so an exception cannot leave the
     * player blocked for good.
     */
    public static void tryVeinMine(class_3218 world, class_3222 player, class_2338 origin, class_2680 originalState) {
        UUID uuid = player.method_5667();
        if (PROCESSING.contains(uuid)) return;

        if (player.method_7325()) return;

        TMConfig config = TildeMining.getConfig();
        if (!config.enabled) return;

        PROCESSING.add(uuid);
        try {
            class_2248 originalBlock = originalState.method_26204();
            class_2350 face = VeinMiningState.getFace(player);

            Set<class_2338> positions = switch (config.mode) {
                case VEIN -> collectConnectedNeighbors(world, origin, originalBlock, config.maxBlocks);
                case LINE -> collectLine(world, face, origin, originalBlock, config.maxBlocks);
                case THREE_BY_THREE -> collectThreeByThreeTunnel(world, face, origin, originalBlock, config.maxBlocks);
                case UP_STAIRCASE -> collectUpStaircase(world, face, origin, originalBlock, config.maxBlocks);
                case DOWN_STAIRCASE -> collectDownStaircase(world, face, origin, originalBlock, config.maxBlocks);
            };

            breakPositions(world, player, positions, originalBlock, config.exhaustionPerExtraBlock);
        } finally {
            PROCESSING.remove(uuid);
        }
    }

    /**
     * Breadth-first search over all 26 neighbours, edges and corners included. Example: with
     * maxBlocks 32 and a 50-block vein, it returns the first 32 matches reached in breadth-first
     * order. The origin itself is never returned.
     */
    public static Set<class_2338> collectConnectedNeighbors(class_1937 world, class_2338 origin, class_2248 targetBlock, int maxBlocks) {
        Set<class_2338> visited = new HashSet<>();
        Set<class_2338> result = new LinkedHashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();

        // Origin and all 26 of its neighbours are marked visited here, so origin is never queued
        // and no position enters the queue twice.
        visited.add(origin);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    class_2338 neighbor = origin.method_10069(x, y, z);
                    visited.add(neighbor);
                    if (world.method_8320(neighbor).method_26204() == targetBlock) {
                        queue.add(neighbor);
                    }
                }
            }
        }

        while (!queue.isEmpty() && result.size() < maxBlocks) {
            class_2338 current = queue.poll();
            class_2680 state = world.method_8320(current);

            if (state.method_26204() != targetBlock) continue;

            if (!result.add(current)) continue;

            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0) continue;
                        class_2338 next = current.method_10069(x, y, z);

                        // visited.add fails for any position already seen, whether it matched or
                        // not, so each non-matching block is read at most once per call.
                        if (visited.add(next)) {
                            class_2680 nextState = world.method_8320(next);

                            if (nextState.method_26204() == targetBlock) {
                                queue.add(next);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Steps distance from 1 to 511 and adds each matching position; a non-matching one is skipped
     * without ending the walk. Example: with maxBlocks 3 and matches at distances 1, 4 and 9, it
     * reads nine positions and returns those three.
     */
    private static Set<class_2338> collectLine(class_3218 world, class_2350 face, class_2338 origin, class_2248 targetBlock, int maxBlocks) {
        Set<class_2338> result = new LinkedHashSet<>();
        int distance = 1;
        while (result.size() < maxBlocks && distance < 512) {
            class_2338 pos = origin.method_10079(face, distance);
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() == targetBlock) result.add(pos);
            distance++;
        }
        return result;
    }

    /**
     * Depth starts at 0, and each depth tests a 3 by 3 grid of offsets a and b along side1 and
     * side2, with origin excluded by the equals check. With at most nine adds per depth, maxBlocks
     * 32 needs at least four depths.
     */
    private static Set<class_2338> collectThreeByThreeTunnel(class_3218 world, class_2350 face, class_2338 origin, class_2248 targetBlock, int maxBlocks) {
        Set<class_2338> result = new LinkedHashSet<>();
        class_2350 side1, side2;
        if (face == class_2350.field_11043 || face == class_2350.field_11035) {
            side1 = class_2350.field_11034;
            side2 = class_2350.field_11036;
        } else if (face == class_2350.field_11034 || face == class_2350.field_11039) {
            side1 = class_2350.field_11035;
            side2 = class_2350.field_11036;
        } else {
            side1 = class_2350.field_11034;
            side2 = class_2350.field_11035;
        }

        int depth = 0;
        while (result.size() < maxBlocks && depth < 512) {
            class_2338 center = origin.method_10079(face, depth);
            for (int a = -1; a <= 1; a++) {
                for (int b = -1; b <= 1; b++) {
                    // This break leaves only the b loop, but each later a pass breaks at once too,
                    // and the while condition then ends the walk, so the result never exceeds
                    // maxBlocks.
                    if (result.size() >= maxBlocks) break;

                    class_2338 pos = center.method_10079(side1, a).method_10079(side2, b);
                    if (pos.equals(origin)) continue;
                    class_2680 state = world.method_8320(pos);
                    if (state.method_26204() == targetBlock) result.add(pos);
                }
            }
            depth++;
        }
        return result;
    }

    /**
     * For each step from 1 to 511, reads stairPos and lowerPos = stairPos.method_10074() and adds
     * each one that matches. The first two branches compute identical positions; other faces also
     * shift by method_10079(face, step).
     */
    private static Set<class_2338> collectUpStaircase(class_3218 world, class_2350 face, class_2338 origin, class_2248 targetBlock, int maxBlocks) {
        Set<class_2338> result = new LinkedHashSet<>();

        int step = 1;
        while (result.size() < maxBlocks && step < 512) {
            class_2338 stairPos;
            class_2338 lowerPos;

            if (face == class_2350.field_11036) {
                stairPos = origin.method_10086(step);
                lowerPos = stairPos.method_10074();
            } else if (face == class_2350.field_11033) {
                stairPos = origin.method_10086(step);
                lowerPos = stairPos.method_10074();
            } else {
                stairPos = origin.method_10079(face, step).method_10086(step);
                lowerPos = stairPos.method_10074();
            }

            class_2680 stairState = world.method_8320(stairPos);
            if (stairState.method_26204() == targetBlock) {
                result.add(stairPos);
                // Skips lowerPos once stairPos fills the cap; otherwise at most one more add
                // follows, so the result stays within maxBlocks. A position already in the set is
                // not counted twice.
                if (result.size() >= maxBlocks) break;
            }

            class_2680 lowerState = world.method_8320(lowerPos);
            if (lowerState.method_26204() == targetBlock) {
                result.add(lowerPos);
            }

            step++;
        }

        return result;
    }

    /**
     * Same pattern as collectUpStaircase, with method_10087 in place of method_10086: two reads
     * per step, identical first two branches and the same cap rule.
     */
    private static Set<class_2338> collectDownStaircase(class_3218 world, class_2350 face, class_2338 origin, class_2248 targetBlock, int maxBlocks) {
        Set<class_2338> result = new LinkedHashSet<>();

        int step = 1;
        while (result.size() < maxBlocks && step < 512) {
            class_2338 stairPos;
            class_2338 lowerPos;

            if (face == class_2350.field_11033) {
                stairPos = origin.method_10087(step);
                lowerPos = stairPos.method_10074();
            } else if (face == class_2350.field_11036) {
                stairPos = origin.method_10087(step);
                lowerPos = stairPos.method_10074();
            } else {
                stairPos = origin.method_10079(face, step).method_10087(step);
                lowerPos = stairPos.method_10074();
            }

            class_2680 stairState = world.method_8320(stairPos);
            if (stairState.method_26204() == targetBlock) {
                result.add(stairPos);
                if (result.size() >= maxBlocks) break;
            }

            class_2680 lowerState = world.method_8320(lowerPos);
            if (lowerState.method_26204() == targetBlock) {
                result.add(lowerPos);
            }

            step++;
        }

        return result;
    }

    /**
     * Re-reads each position in collection order and skips it if method_26215() is true or it no
     * longer holds originalBlock. Only positions that method_8651 reports as broken get drops,
     * exhaustion and tool damage. The loop stops once the tool stack reads empty after damage,
     * leaving later positions as they are.
     */
    private static void breakPositions(class_3218 world, class_3222 player, Set<class_2338> positions, class_2248 originalBlock, float exhaustionPerExtraBlock) {
        for (class_2338 pos : positions) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26215()) continue;
            if (state.method_26204() != originalBlock) continue;

            // unbreakable blocks report a negative hardness
            if (state.method_26214(world, pos) < 0.0F) continue;

            class_1799 tool = player.method_6047();
            // Both tool and blockEntity are captured before method_8651 runs, so the drop call
            // gets values read before this position was broken.
            class_2586 blockEntity = world.method_8321(pos);
            // The drops, the exhaustion charge and tool damage all depend on the same creative-mode
            // check; the drops come from the tool, as for the block the player broke.
            boolean broken = world.method_8651(pos, false, player);
            if (!broken) continue;

            if (!player.method_7337()) {
                class_2248.method_9511(state, world, pos, blockEntity, player, tool);
                player.method_7322(exhaustionPerExtraBlock);
            }

            if (!player.method_7337() && !tool.method_7960()) {
                tool.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
                if (tool.method_7960()) break;
            }
        }
    }
}
