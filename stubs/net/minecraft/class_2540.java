// Stand-in for Minecraft's PacketByteBuf, over a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Only boolean and int reads and writes exist here.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 writeBoolean(boolean value) { buf.writeBoolean(value); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public class_2540 writeInt(int value) { buf.writeInt(value); return this; }
    public int readInt() { return buf.readInt(); }
}
