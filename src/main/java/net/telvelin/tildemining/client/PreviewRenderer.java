/*
 * Draws white outlines around the current preview positions at the end of each world render.
 * PreviewEntityManager pushes positions in through setPreviewPositions and clear. The render
 * callback reads that snapshot, shifts by the camera position and emits line segments into one
 * line buffer. For each block, an edge is dropped only where both faces meeting at it border other
 * preview positions.
 */
package net.telvelin.tildemining.client;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class PreviewRenderer {

    /**
     * Starts empty, so nothing is drawn until the first sync.
     */
    private static Set<class_2338> previewPositions = Collections.emptySet();

    private PreviewRenderer() {}

    public static void init() {
        WorldRenderEvents.LAST.register(PreviewRenderer::onRenderWorld);
    }

    public static void setPreviewPositions(Set<class_2338> positions) {
        // Copies into a new LinkedHashSet before wrapping, so later changes to the caller's set
        // never reach the renderer and iteration keeps the caller's order.
        previewPositions = Collections.unmodifiableSet(new LinkedHashSet<>(positions));
    }

    public static void clear() {
        previewPositions = Collections.emptySet();
    }

    private static void onRenderWorld(WorldRenderContext ctx) {
        class_310 client = class_310.method_1551();
        class_1937 world = client.field_1687;

        // Skips the frame when no world is loaded or nothing is previewed.
        if (world == null || previewPositions.isEmpty()) {
            return;
        }

        class_4587 matrices = ctx.matrixStack();
        // Without a matrix stack nothing can be positioned, so the frame is skipped.
        if (matrices == null) return;

        class_4184 camera = ctx.camera();
        class_243 camPos = camera.method_19326();

        class_4597.class_4598 consumers =
                client.method_22940().method_23000();

        class_4588 lines = consumers.getBuffer(class_1921.method_23594());

        matrices.method_22903();
        // Translating by the negated camera position lets world block coordinates be used
        // directly. The matching push and pop keep this shift from affecting later rendering.
        matrices.method_22904(-camPos.field_1352, -camPos.field_1351, -camPos.field_1350);

        for (class_2338 pos : previewPositions) {
            class_2680 state = world.method_8320(pos);
            // The world is read at draw time, so a position that now passes method_26215 stops
            // being outlined before the next sync.
            if (state.method_26215()) continue;
            drawOuterEdges(matrices, lines, pos, 1.0F, 1.0F, 1.0F, 1.0F);
        }

        matrices.method_22909();

        consumers.method_22993();
    }

    private static void drawOuterEdges(
            class_4587 matrices,
            class_4588 lines,
            class_2338 pos,
            float r, float g, float b, float a
    ) {
        double x0 = pos.method_10263();
        double y0 = pos.method_10264();
        double z0 = pos.method_10260();

        // Insets the box by 0.002 on every side, making it 0.996 wide, so its lines lie just
        // inside the block's own faces.
        double x1 = x0 + 0.002;
        double y1 = y0 + 0.002;
        double z1 = z0 + 0.002;
        double x2 = x0 + 0.998;
        double y2 = y0 + 0.998;
        double z2 = z0 + 0.998;

        // An edge is drawn unless both faces meeting at it border other preview blocks
        boolean hasNorth = previewPositions.contains(pos.method_10095());
        boolean hasSouth = previewPositions.contains(pos.method_10072());
        boolean hasWest = previewPositions.contains(pos.method_10067());
        boolean hasEast = previewPositions.contains(pos.method_10078());
        boolean hasDown = previewPositions.contains(pos.method_10074());
        boolean hasUp = previewPositions.contains(pos.method_10084());

        // The first four edges pair a side with down, the next four pair a side with up, and the
        // last four vertical edges pair two sides. Example: with preview neighbours only on the
        // north and down sides, just the bottom-north edge is skipped.
        if (!hasNorth || !hasDown) drawLine(matrices, lines, x1, y1, z1, x2, y1, z1, r, g, b, a);
        if (!hasSouth || !hasDown) drawLine(matrices, lines, x1, y1, z2, x2, y1, z2, r, g, b, a);
        if (!hasWest  || !hasDown) drawLine(matrices, lines, x1, y1, z1, x1, y1, z2, r, g, b, a);
        if (!hasEast  || !hasDown) drawLine(matrices, lines, x2, y1, z1, x2, y1, z2, r, g, b, a);

        if (!hasNorth || !hasUp) drawLine(matrices, lines, x1, y2, z1, x2, y2, z1, r, g, b, a);
        if (!hasSouth || !hasUp) drawLine(matrices, lines, x1, y2, z2, x2, y2, z2, r, g, b, a);
        if (!hasWest  || !hasUp) drawLine(matrices, lines, x1, y2, z1, x1, y2, z2, r, g, b, a);
        if (!hasEast  || !hasUp) drawLine(matrices, lines, x2, y2, z1, x2, y2, z2, r, g, b, a);

        if (!hasNorth || !hasWest) drawLine(matrices, lines, x1, y1, z1, x1, y2, z1, r, g, b, a);
        if (!hasNorth || !hasEast) drawLine(matrices, lines, x2, y1, z1, x2, y2, z1, r, g, b, a);
        if (!hasSouth || !hasWest) drawLine(matrices, lines, x1, y1, z2, x1, y2, z2, r, g, b, a);
        if (!hasSouth || !hasEast) drawLine(matrices, lines, x2, y1, z2, x2, y2, z2, r, g, b, a);
    }

    /**
     * Emits two vertices that share one normal, the unit direction from start to end. For a bottom
     * edge along x, dx is 0.996 and dy and dz are 0, so the normal becomes (1, 0, 0).
     */
    private static void drawLine(
            class_4587 matrices,
            class_4588 lines,
            double x1, double y1, double z1,
            double x2, double y2, double z2,
            float r, float g, float b, float a
    ) {
        float dx = (float) (x2 - x1);
        float dy = (float) (y2 - y1);
        float dz = (float) (z2 - z1);
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);

        // A zero-length segment is dropped, which also avoids dividing by zero.
        if (len == 0.0f) return;

        dx /= len;
        dy /= len;
        dz /= len;

        class_4587.class_4665 entry = matrices.method_23760();

        lines.method_22918(entry.method_23761(), (float) x1, (float) y1, (float) z1)
                .method_22915(r, g, b, a)
                .method_23763(entry.method_23762(), dx, dy, dz)
                .method_1344();

        lines.method_22918(entry.method_23761(), (float) x2, (float) y2, (float) z2)
                .method_22915(r, g, b, a)
                .method_23763(entry.method_23762(), dx, dy, dz)
                .method_1344();
    }
}
