// Stand-in for Minecraft's VertexConsumerProvider; Immediate keeps, per layer, the vertices each draw flushed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, class_4588> buffers = new HashMap<>();
        public final Map<class_1921, List<float[]>> drawn = new HashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_4588());
        }

        /**
         * Minecraft's draw() renders the pending layers; this stub only moves their vertices into
         * drawn.
         */
        public void method_22993() {
            buffers.forEach((layer, buffer) -> {
                drawn.computeIfAbsent(layer, l -> new ArrayList<>()).addAll(buffer.vertices);
                buffer.vertices.clear();
            });
        }
    }
}
