// Stand-in for Minecraft's ServerPlayerEntity, with the game's own path for a player breaking a block.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(world);
    }

    /**
     * There is no BEFORE event here, and drops ignore whether the tool can harvest the block.
     */
    public boolean tryBreakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!world.method_8651(pos, false, this)) return false;
        if (!method_7337()) {
            class_2248.method_9511(state, world, pos, null, this, mainHand);
            mainHand.method_7956(1, this, p -> p.method_20236(class_1268.field_5808));
            method_7322(0.005F);
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
        return true;
    }
}
