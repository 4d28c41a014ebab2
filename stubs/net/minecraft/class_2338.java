// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10079(class_2350 dir, int n) { return method_10069(dir.x * n, dir.y * n, dir.z * n); }
    public class_2338 method_10086(int n) { return method_10079(class_2350.field_11036, n); }
    public class_2338 method_10087(int n) { return method_10079(class_2350.field_11033, n); }
    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10074() { return method_10087(1); }
    public class_2338 method_10095() { return method_10079(class_2350.field_11043, 1); }
    public class_2338 method_10072() { return method_10079(class_2350.field_11035, 1); }
    public class_2338 method_10067() { return method_10079(class_2350.field_11039, 1); }
    public class_2338 method_10078() { return method_10079(class_2350.field_11034, 1); }
    public class_2338 method_10062() { return this; }

    @Override
    public String toString() {
        // Prints (1, 2, 3), while Minecraft's BlockPos prints BlockPos{x=1, y=2, z=3}.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
