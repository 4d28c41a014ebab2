// Stand-in for Minecraft's BlockRenderManager: draws a block as the eight corners of its cube.
package net.minecraft;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.SOLID);
        for (int i = 0; i < 8; i++) {
            buffer.method_22918(matrices.method_23760().method_23761(), i & 1, i >> 1 & 1, i >> 2 & 1).method_22915(1, 1, 1, 1).method_1344();
        }
    }
}
