// Stand-in for AutoConfig's ConfigEntry annotations.
package me.shedaniel.autoconfig.annotation;

public class ConfigEntry {
    public static class Gui {
        /**
         * Only BUTTON exists here and option has no default, unlike Cloth Config, which also
         * offers DROPDOWN as the default.
         */
        public @interface EnumHandler {
            EnumDisplayOption option();

            enum EnumDisplayOption { BUTTON }
        }
    }
}
