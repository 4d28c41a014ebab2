// Stand-in for Minecraft's MutableText.
package net.minecraft;

public class class_5250 implements class_2561 {
    private String text;

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Minecraft keeps the sibling itself; this stub appends its string at once.
     */
    public class_5250 method_10852(class_2561 sibling) {
        text += sibling.getString();
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
