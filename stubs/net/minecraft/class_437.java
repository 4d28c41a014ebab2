// Stand-in for Minecraft's Screen.
package net.minecraft;

/**
 * Minecraft's Screen takes only a title; this stub also keeps a parent.
 */
public class class_437 {
    public final class_2561 title;
    public final class_437 parent;

    public class_437(class_2561 title, class_437 parent) {
        this.title = title;
        this.parent = parent;
    }
}
