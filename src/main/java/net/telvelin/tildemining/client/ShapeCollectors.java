/*
 * Collects candidate positions for each mining shape from an origin, keeping only positions whose
 * block equals the target block. Each method returns an insertion-ordered set capped at maxBlocks.
 * Only the vein search follows connectivity. The other shapes test fixed offsets along a
 * direction, skipping mismatches, so their matches need not touch. Loop bounds of 512 end the
 * directional shapes even when too few matches are found.
 */
package net.telvelin.tildemining.client;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public final class ShapeCollectors {
    private ShapeCollectors() {}

    public static Set<class_2338> collectConnectedNeighbors(
            class_1937 world,
            class_2338 origin,
            class_2248 targetBlock,
            int maxBlocks
    ) {
        // visited stops re-queuing and holds every position ever queued, matching or not. result
        // holds only accepted matches.
        Set<class_2338> visited = new HashSet<>();
        Set<class_2338> result = new LinkedHashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();

        queue.add(origin);
        visited.add(origin);

        // Breadth-first over all 26 surrounding positions, so diagonal contact counts as
        // connected. Non-matching positions are dequeued and dropped without expanding, which
        // keeps the search inside the connected region. A maxBlocks of 0 or less returns an empty
        // set.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            class_2338 current = queue.poll();
            class_2680 currentState = world.method_8320(current);
            // The origin must match as well. If its block is not targetBlock, nothing expands and
            // the result is empty.
            if (currentState.method_26204() != targetBlock) {
                continue;
            }

            // The origin itself is not part of the result
            if (!current.equals(origin)) {
                result.add(current);
                // Breaking here skips queuing neighbours of the last accepted block.
                if (result.size() >= maxBlocks) {
                    break;
                }
            }

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;

                        class_2338 neighbor = current.method_10069(dx, dy, dz);
                        if (visited.add(neighbor)) {
                            queue.add(neighbor);
                        }
                    }
                }
            }
        }

        return result;
    }

    public static Set<class_2338> collectLine(
            class_1937 world,
            class_2350 dir,
            class_2338 origin,
            class_2248 targetBlock,
            int maxBlocks
    ) {
        Set<class_2338> result = new LinkedHashSet<>();

        // Tests steps 1 to 511 along dir and passes over gaps without stopping. Example: maxBlocks
        // 3 with matches at steps 1, 2 and 5 returns those three, and steps 3 and 4 are skipped.
        for (int i = 1; result.size() < maxBlocks && i < 512; i++) {
            class_2338 candidate = origin.method_10079(dir, i);

            if (isMatchingBlock(world, candidate, targetBlock)) {
                result.add(candidate);
            }
        }

        return result;
    }

    public static Set<class_2338> collectThreeByThreeTunnel(
            class_1937 world,
            class_2350 forward,
            class_2338 origin,
            class_2248 targetBlock,
            int maxBlocks
    ) {
        Set<class_2338> result = new LinkedHashSet<>();

        class_2350 axisA;
        class_2350 axisB;

        // Picks, from three cases of forward, the two axes that span each 3 by 3 slice; the a and
        // b offsets below run from -1 to 1 along them.
        if (forward == class_2350.field_11043 || forward == class_2350.field_11035) {
            axisA = class_2350.field_11034;
            axisB = class_2350.field_11036;
        } else if (forward == class_2350.field_11034 || forward == class_2350.field_11039) {
            axisA = class_2350.field_11035;
            axisB = class_2350.field_11036;
        } else {
            axisA = class_2350.field_11034;
            axisB = class_2350.field_11035;
        }

        // Depth starts at 0, so the first slice surrounds the origin itself. With the origin
        // skipped, that slice offers up to 8 positions and each later slice up to 9.
        for (int depth = 0; result.size() < maxBlocks && depth < 512; depth++) {
            class_2338 center = origin.method_10079(forward, depth);

            for (int a = -1; a <= 1; a++) {
                for (int b = -1; b <= 1; b++) {
                    // Checking the cap before each position, not only per slice, stops the result
                    // at maxBlocks partway through a slice.
                    if (result.size() >= maxBlocks) {
                        return result;
                    }

                    class_2338 pos = center.method_10079(axisA, a).method_10079(axisB, b);

                    if (pos.equals(origin)) {
                        continue;
                    }

                    if (isMatchingBlock(world, pos, targetBlock)) {
                        result.add(pos);
                    }
                }
            }
        }

        return result;
    }

    public static Set<class_2338> collectUpStaircase(
            class_1937 world,
            class_2350 dir,
            class_2338 origin,
            class_2248 targetBlock,
            int maxBlocks
    ) {
        Set<class_2338> result = new LinkedHashSet<>();

        // Each step tries a candidate and the position below it; overlaps between
        // steps collapse in the set. The cap is checked after the candidate, so adding the second
        // position keeps the size within maxBlocks.
        for (int i = 1; result.size() < maxBlocks && i < 512; i++) {
            class_2338 candidate;
            class_2338 below;

            // When dir is field_11036 or field_11033, the two branches are the same vertical
            // column. Below at step i equals the candidate of step i - 1, so at step 1 it is the
            // origin itself, which can put the origin into the result.
            if (dir == class_2350.field_11036) {
                candidate = origin.method_10086(i);
                below = candidate.method_10074();
            } else if (dir == class_2350.field_11033) {
                candidate = origin.method_10086(i);
                below = candidate.method_10074();
            } else {
                // For other directions, step i moves i along dir and i up. Step 3, for
                // example, is 3 along and 3 up.
                candidate = origin.method_10079(dir, i).method_10086(i);
                below = candidate.method_10074();
            }

            if (isMatchingBlock(world, candidate, targetBlock)) {
                result.add(candidate);
                if (result.size() >= maxBlocks) {
                    break;
                }
            }

            // Below is tested even when the candidate did not match, so a matching lower block
            // counts on its own.
            if (isMatchingBlock(world, below, targetBlock)) {
                result.add(below);
            }
        }

        return result;
    }

    public static Set<class_2338> collectDownStaircase(
            class_1937 world,
            class_2350 dir,
            class_2338 origin,
            class_2248 targetBlock,
            int maxBlocks
    ) {
        Set<class_2338> result = new LinkedHashSet<>();

        // Same structure as collectUpStaircase, with down in place of up for the vertical part.
        for (int i = 1; result.size() < maxBlocks && i < 512; i++) {
            class_2338 candidate;
            class_2338 below;

            // For a vertical dir, below at step i repeats the candidate of step i + 1. Example:
            // step 1 gives 1 and 2 down, and step 2 gives 2 down, already present, and 3 down, so
            // the origin is never included.
            if (dir == class_2350.field_11033) {
                candidate = origin.method_10087(i);
                below = candidate.method_10074();
            } else if (dir == class_2350.field_11036) {
                candidate = origin.method_10087(i);
                below = candidate.method_10074();
            } else {
                // Example: step 2 is 2 along dir and 2 down, with below at 2 along and 3 down.
                candidate = origin.method_10079(dir, i).method_10087(i);
                below = candidate.method_10074();
            }

            if (isMatchingBlock(world, candidate, targetBlock)) {
                result.add(candidate);
                if (result.size() >= maxBlocks) {
                    break;
                }
            }

            if (isMatchingBlock(world, below, targetBlock)) {
                result.add(below);
            }
        }

        return result;
    }

    /**
     * Compares the method_26204 result with target by reference, so states of the same block that
     * differ in other ways still match.
     */
    private static boolean isMatchingBlock(class_1937 world, class_2338 pos, class_2248 target) {
        return world.method_8320(pos).method_26204() == target;
    }
}
