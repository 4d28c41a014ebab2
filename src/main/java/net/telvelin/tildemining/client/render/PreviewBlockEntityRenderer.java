package net.telvelin.tildemining.client.render;

import net.telvelin.tildemining.entity.PreviewBlockEntity;
import net.minecraft.class_1059;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_897;

/**
 * Draws, at each preview entity, the block its world holds at the entity's block position, so the
 * glowing outline takes that block's shape.
 */
public class PreviewBlockEntityRenderer extends class_897<PreviewBlockEntity> {
    private final class_776 blockRenderManager;

    public PreviewBlockEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.blockRenderManager = ctx.method_43337();
    }

    @Override
    public void method_3936(PreviewBlockEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_2680 state = entity.method_37908().method_8320(entity.method_24515());
        if (state.method_26215()) {
            return;
        }

        // The entity stands at the block's horizontal centre, while the block model starts at its
        // corner.
        matrices.method_22903();
        matrices.method_22904(-0.5, 0.0, -0.5);
        blockRenderManager.method_3353(state, matrices, vertexConsumers, light, class_4608.field_21444);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(PreviewBlockEntity entity) {
        return class_1059.field_5275;
    }
}
