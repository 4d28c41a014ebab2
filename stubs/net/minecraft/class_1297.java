// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;
    public int id = ++nextId;
    public final class_1299<?> type;
    protected class_1937 world;
    public boolean field_5960;
    public double x, y, z, velocityX, velocityY, velocityZ, eyeHeight;
    public float yaw, pitch;
    public boolean invisible, noGravity, removed;
    public UUID uuid = UUID.randomUUID();
    private boolean glowing;
    private int flags;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    public UUID method_5667() { return uuid; }
    public int method_5628() { return id; }

    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1937 method_37908() { return world; }
    public void method_5834(boolean glowing) { this.glowing = glowing; }
    public boolean method_36361() { return glowing; }

    protected void method_5729(int flag, boolean value) {
        flags = value ? flags | 1 << flag : flags & ~(1 << flag);
    }

    public boolean method_5851() { return (flags & 1 << 6) != 0; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /**
     * No collision or drag is applied: the velocity is added as it is, after 0.04 of gravity
     * unless noGravity is set.
     */
    public void method_5773() {
        if (!noGravity) velocityY -= 0.04;
        x += velocityX;
        y += velocityY;
        z += velocityZ;
    }

    public void method_18800(double x, double y, double z) {
        velocityX = x;
        velocityY = y;
        velocityZ = z;
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);
    public boolean method_5810() { return true; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public boolean method_5733() { return false; }

    /**
     * This stub ignores tickDelta and includeFluids and samples the ray every 0.01 blocks. It
     * counts any non-air block as a full cube and takes the hit side from the previous cell, or up
     * if none matches.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double dx = -Math.sin(yawRad) * Math.cos(pitchRad), dy = -Math.sin(pitchRad), dz = Math.cos(yawRad) * Math.cos(pitchRad);
        class_2338 last = null;
        for (double t = 0; t <= maxDistance; t += 0.01) {
            class_2338 pos = new class_2338((int) Math.floor(x + dx * t), (int) Math.floor(y + eyeHeight + dy * t), (int) Math.floor(z + dz * t));
            if (!world.method_8320(pos).method_26215()) {
                for (class_2350 side : class_2350.values()) {
                    if (pos.method_10079(side, 1).equals(last)) return new class_3965(pos, side);
                }
                return new class_3965(pos, class_2350.field_11036);
            }
            last = pos;
        }
        return new class_239(class_239.class_240.MISS);
    }
}
