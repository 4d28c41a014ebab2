// Stand-in for Minecraft's ClientWorld: it sees the integrated server world's blocks and keeps its own entities, one per id.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    public class_638(class_3218 serverWorld) {
        super(serverWorld.blocks);
    }

    public void method_2942(int id, class_1297 entity) {
        for (class_1297 old : List.copyOf(entities)) if (old.method_5628() == id) old.method_31472();
        entities.add(entity);
    }
}
