// Stand-in for Minecraft's BlockState.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { return block; }
    /**
     * Only the one AIR block counts as air in this stub, while Minecraft also counts cave air and
     * void air.
     */
    public boolean method_26215() { return block == class_2248.AIR; }
    public float method_26214(class_1937 world, class_2338 pos) { return block.hardness; }
}
