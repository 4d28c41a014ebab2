// Stand-in for Minecraft's Block: a name and a hardness (negative = unbreakable), with its one state.
package net.minecraft;

public class class_2248 {
    public static final class_2248 AIR = new class_2248("air", 0.0F);
    public final String name;
    public final float hardness;
    public final class_2680 state = new class_2680(this);

    public class_2248(String name, float hardness) {
        this.name = name;
        this.hardness = hardness;
    }

    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        world.drops.add(new class_1937.Drop(state.method_26204(), tool));
    }
}
