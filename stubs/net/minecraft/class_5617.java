// Stand-in for Minecraft's EntityRendererFactory and its Context.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    class class_5618 {
        private final class_776 blockRenderManager = new class_776();

        public class_776 method_43337() { return blockRenderManager; }
    }
}
