// Stand-in for Minecraft's PlayerEntity: game mode, exhaustion, main hand and the action bar.
package net.minecraft;

public class class_1657 extends class_1297 {
    public String gameMode = "survival";
    public float exhaustion;
    public class_1799 mainHand = class_1799.EMPTY;
    public class_2561 actionBar;

    public class_1657(class_1937 world) {
        super(null, world);
        eyeHeight = 1.62;
    }

    public boolean method_7325() { return gameMode.equals("spectator"); }
    public boolean method_7337() { return gameMode.equals("creative"); }
    public void method_7322(float exhaustion) { this.exhaustion += exhaustion; }

    /**
     * Chat lines go to standard output, and action-bar text is only stored.
     */
    public void method_7353(class_2561 text, boolean overlay) {
        if (overlay) actionBar = text;
        else System.out.println(text.getString());
    }

    public class_1799 method_6047() { return mainHand; }
    /**
     * Empty, so no tool-break effect is shown.
     */
    public void method_20236(class_1268 hand) {}
    protected void method_5693() {}
    protected void method_5749(class_2487 nbt) {}
    protected void method_5652(class_2487 nbt) {}
}
