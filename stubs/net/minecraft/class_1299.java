// Stand-in for Minecraft's EntityType, its Builder and its factory.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public final String id;
    public final class_1300<T> settings;

    class_1299(String id, class_1300<T> settings) {
        this.id = id;
        this.settings = settings;
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        final class_4049<T> factory;
        final class_1311 spawnGroup;
        /**
         * Sizes and tracking values that are never set stay 0 here, while Minecraft's builder
         * starts from 0.6 by 1.8, a range of 5 and an interval of 3.
         */
        public float width, height;
        public int trackingRange, trackingInterval;
        public boolean saveable = true, fireImmune;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_27299(int range) {
            trackingRange = range;
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            trackingInterval = interval;
            return this;
        }

        public class_1300<T> method_5904() {
            saveable = false;
            return this;
        }

        public class_1300<T> method_19947() {
            fireImmune = true;
            return this;
        }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(id, this);
        }
    }
}
