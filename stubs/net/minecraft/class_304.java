// Stand-in for Minecraft's KeyBinding: held state and presses not yet taken.
package net.minecraft;

public class class_304 {
    public final String translationKey, category;
    public final class_3675.class_307 type;
    public final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    /**
     * Unlike Minecraft, this stub also counts a new press here, which the game does in a separate
     * key-press hook.
     */
    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }

    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
