// Stand-in for Minecraft's ItemStack: an item name, its wear and its maximum (0 = not damageable).
package net.minecraft;

import java.util.function.Consumer;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    public final String item;
    public final int maxDamage;
    public int damage, count = 1;

    public class_1799(String item, int maxDamage) {
        this.item = item;
        this.maxDamage = maxDamage;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    /**
     * Unlike Minecraft, this stub skips the creative and Unbreaking checks, and a break lowers
     * count and resets damage.
     */
    public <T extends class_1297> void method_7956(int amount, T entity, Consumer<T> onBreak) {
        if (maxDamage <= 0 || method_7960()) return;
        damage += amount;
        if (damage >= maxDamage) {
            onBreak.accept(entity);
            count--;
            damage = 0;
        }
    }
}
