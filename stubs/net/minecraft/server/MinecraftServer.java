// Stand-in for Minecraft's MinecraftServer: its world and the task queue it drains each tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.class_3218;

public class MinecraftServer {
    public class_3218 world;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer() {
        method_3735();
    }

    protected void method_3735() {
        world = new class_3218();
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
