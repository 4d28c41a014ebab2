/*
 * Defines the entity class that ModEntities.PREVIEW_BLOCK builds from. It ignores the nbt argument
 * on both save and load, and three boolean overrides always return false. Every tick ends by
 * passing zeros to method_18800, after the base tick has run.
 */
package net.telvelin.tildemining.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

public class PreviewBlockEntity extends class_1297 {
    public PreviewBlockEntity(class_1299<? extends PreviewBlockEntity> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        this.method_5875(true);
    }

    /**
     * Passes the same boolean to both method_5834 and method_5729 with index 6, so the two
     * settings never disagree.
     */
    public void setPreviewGlowing(boolean glowing) {
        this.method_5834(glowing);
        this.method_5729(6, glowing);
    }

    @Override
    public boolean method_5851() {
        return this.method_36361() || super.method_5851();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Runs after the base tick, so these zeros are what remains after every tick.
        this.method_18800(0.0, 0.0, 0.0);
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public boolean method_5733() {
        return false;
    }
}
