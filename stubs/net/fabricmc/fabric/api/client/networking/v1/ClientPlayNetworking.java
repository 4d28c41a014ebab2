// Stand-in for Fabric API's ClientPlayNetworking: a packet reaches the connected server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3244;

public final class ClientPlayNetworking {
    public static void send(class_2960 channel, class_2540 buf) {
        class_3244 handler = class_310.method_1551().connection.serverSide;
        ServerPlayNetworking.RECEIVERS.get(channel).receive(handler.server, handler.field_14140, handler, buf, null);
    }
}
