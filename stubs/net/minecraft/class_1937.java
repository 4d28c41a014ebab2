// Stand-in for Minecraft's World: blocks by position (air elsewhere), its entities and the drops of broken blocks, each with the tool it was mined with.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2680> blocks;
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Drop> drops = new ArrayList<>();

    public record Drop(class_2248 block, class_1799 tool) {}

    protected class_1937(Map<class_2338, class_2680> blocks) {
        this.blocks = blocks;
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block.state);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2248.AIR.state);
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 entity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        blocks.remove(pos);
        if (drop) class_2248.method_9511(state, this, pos, null, entity, class_1799.EMPTY);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) { return null; }
}
