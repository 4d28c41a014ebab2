// Stand-in for Minecraft's VertexConsumer: keeps each finished vertex as x, y, z, r, g, b, a, nx, ny, nz.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] vertex = new float[10];

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f position = matrix.transformPosition(new Vector3f(x, y, z));
        vertex[0] = position.x;
        vertex[1] = position.y;
        vertex[2] = position.z;
        return this;
    }

    public class_4588 method_22915(float r, float g, float b, float a) {
        vertex[3] = r;
        vertex[4] = g;
        vertex[5] = b;
        vertex[6] = a;
        return this;
    }

    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        Vector3f normal = matrix.transform(new Vector3f(x, y, z));
        vertex[7] = normal.x;
        vertex[8] = normal.y;
        vertex[9] = normal.z;
        return this;
    }

    /**
     * Minecraft writes vertices into a buffer for drawing; this stub only copies the ten floats
     * into a list.
     */
    public void method_1344() {
        vertices.add(vertex.clone());
    }
}
