/*
 * Checks the server side of vein mining: which blocks break in each mode, the drops, hunger and
 * tool wear, the block cap, and the cases that fall back to breaking one block. Most tests set up
 * blocks and config, call holdKey so the key state and direction reach the server, then call
 * breakBlock. breakBlock returns every position that vanished, ORIGIN included. Other tests send
 * packets directly or hook the world's break method to reach edge cases.
 */
package net.telvelin.tildemining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.telvelin.tildemining.config.TMConfig.MiningMode;
import org.junit.jupiter.api.Test;

class VeinMiningTest extends GameTest {
    @Test
    void veinBreaksTheConnectedBlocksOnlyWhileTheKeyIsHeld() {
        vein();
        // Without holdKey the server has never heard of the key, so only the aimed block breaks.
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));

        vein();
        holdKey(true);
        // (0, 64, 6) stays, since it touches none of the others.
        assertEquals(set(0, 64, 1, 0, 64, 2, 1, 65, 3), breakBlock(ORIGIN));

        vein();
        // The release reaches the server, so mining goes back to single blocks.
        holdKey(false);
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));
    }

    @Test
    void eachModeMinesAlongTheFaceTheClientSent() {
        // With maxBlocks 4, each case shows the mode's order. LINE runs ahead along +z. The 3x3
        // stops after four blocks, taken x first and then y, starting from (-1, 63). Each
        // staircase step forward clears two blocks, one higher or lower than the step before.
        Object[][] cases = {
                {MiningMode.LINE, set(0, 64, 2, 0, 64, 3, 0, 64, 4, 0, 64, 5)},
                {MiningMode.THREE_BY_THREE, set(-1, 63, 1, -1, 64, 1, -1, 65, 1, 0, 63, 1)},
                {MiningMode.UP_STAIRCASE, set(0, 65, 2, 0, 64, 2, 0, 66, 3, 0, 65, 3)},
                {MiningMode.DOWN_STAIRCASE, set(0, 63, 2, 0, 62, 2, 0, 62, 3, 0, 61, 3)}};
        for (Object[] c : cases) {
            fresh();
            // Stone reaches down to y 56 so the down staircase has blocks to cut.
            fill(STONE, -3, 56, 1, 3, 68, 8);
            config().mode = (MiningMode) c[0];
            config().maxBlocks = 4;
            holdKey(true);
            Set<class_2338> broken = breakBlock(ORIGIN);
            broken.remove(ORIGIN);
            assertEquals(c[1], broken, c[0].toString());
        }

        fresh();
        fill(STONE, -3, 56, 1, 3, 68, 8);
        config().mode = MiningMode.LINE;
        config().maxBlocks = 2;
        // Facing yaw 180 reverses the direction sent, so LINE from (0, 64, 5) runs toward -z: the
        // block itself plus the cap of 2.
        client.field_1724.yaw = 180.0F;
        holdKey(true);
        assertEquals(set(0, 64, 5, 0, 64, 4, 0, 64, 3), breakBlock(new class_2338(0, 64, 5)));
    }

    @Test
    void extraBlocksDropTireAndWearOnlyOutsideCreative() {
        config().exhaustionPerExtraBlock = 0.5F;
        class_1799 pickaxe = new class_1799("iron_pickaxe", 100);
        player.mainHand = pickaxe;
        vein();
        holdKey(true);
        assertEquals(3, breakBlock(ORIGIN).size());
        assertEquals(3, server.world.drops.size());
        assertTrue(server.world.drops.stream().allMatch(drop -> drop.tool() == pickaxe));
        // 0.005 from the ordinary break of ORIGIN, plus 0.5 for each of the 2 extra blocks. Damage
        // goes up by one per block broken.
        assertEquals(0.005F + 2 * 0.5F, player.exhaustion, 1e-6);
        assertEquals(3, pickaxe.damage);

        // Creative still breaks the vein but adds no drops, hunger or wear, so the totals stay at
        // those from the first break.
        player.gameMode = "creative";
        vein();
        assertEquals(3, breakBlock(ORIGIN).size());
        assertEquals(3, server.world.drops.size());
        assertEquals(0.005F + 2 * 0.5F, player.exhaustion, 1e-6);
        assertEquals(3, pickaxe.damage);
    }

    @Test
    void aToolThatBreaksLeavesTheRest() {
        // Durability 2 covers ORIGIN and one extra, so the third block stays and the stack ends
        // empty.
        class_1799 pickaxe = new class_1799("iron_pickaxe", 2);
        player.mainHand = pickaxe;
        vein();
        holdKey(true);
        assertEquals(2, breakBlock(ORIGIN).size());
        assertTrue(pickaxe.method_7960());
    }

    @Test
    void theCapAndTheBlocksThatStay() {
        fill(ORE, -2, 62, 1, 2, 66, 5);
        // The key goes down before the cap changes, so the cap is read when the break happens: 3
        // extras plus ORIGIN make 4.
        holdKey(true);
        config().maxBlocks = 3;
        assertEquals(4, breakBlock(ORIGIN).size());

        server.world.setBlock(ORIGIN, ORE);
        config().maxBlocks = 0;
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));

        class_2248 bedrock = new class_2248("bedrock", -1.0F);
        // ORIGIN is bedrock too here, and breaking it does not spread to the bedrock around it.
        fill(bedrock, -1, 63, 1, 1, 65, 3);
        config().maxBlocks = 32;
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));

        vein();
        config().enabled = false;
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));

        vein();
        config().enabled = true;
        // The key is still held from earlier, yet a spectator breaks only the one block.
        player.gameMode = "spectator";
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));
    }

    @Test
    void aBreakFromInsideThePassStartsNoNestedPass() {
        // A world that reports every break as a player's, as another mod's hook could.
        connect(new class_3218() {
            @Override
            public boolean method_8651(class_2338 pos, boolean drop, class_1297 entity) {
                class_2680 state = method_8320(pos);
                boolean broken = super.method_8651(pos, drop, entity);
                // Fires the after-break event for every break, including the ones the pass makes
                // itself.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(this, (class_1657) entity, pos, state, null);
                return broken;
            }
        });
        fill(ORE, -2, 62, 1, 2, 66, 5);
        config().maxBlocks = 2;
        holdKey(true);
        int blocks = server.world.blocks.size();
        server.world.method_8651(ORIGIN, true, player);
        // With maxBlocks 2, ORIGIN plus two extras vanish, so the events raised during the pass
        // must start no further passes.
        assertEquals(blocks - 3, server.world.blocks.size());
    }

    @Test
    void anOutOfRangeFaceIsClampedToTheFirstOrLastDirection() {
        config().mode = MiningMode.LINE;
        config().maxBlocks = 1;
        holdKey(true);
        for (int ordinal : new int[] {-3, 99}) {
            // An ordinal below the range acts as the first direction, which runs the line down to
            // (0, 63, 1). One above the range acts as the last, which runs it along +x to (1, 64,
            // 1).
            ClientPlayNetworking.send(TildeMining.VEINMINE_FACE_PACKET, PacketByteBufs.create().writeInt(ordinal));
            server.tick();
            // Refills around ORIGIN each round, since the previous break emptied it.
            fill(STONE, -1, 63, 0, 1, 65, 2);
            Set<class_2338> broken = breakBlock(ORIGIN);
            assertEquals(ordinal < 0 ? set(0, 64, 1, 0, 63, 1) : set(0, 64, 1, 1, 64, 1), broken);
        }
    }

    @Test
    void disconnectClearsTheKeyAndTheFace() {
        config().mode = MiningMode.LINE;
        config().maxBlocks = 1;
        holdKey(true);
        client.disconnect();
        player = client.connect(server);
        fill(STONE, -1, 63, 0, 1, 65, 2);
        // After reconnecting, the server has dropped the held key, so only ORIGIN breaks.
        assertEquals(Set.of(ORIGIN), breakBlock(ORIGIN));

        client.field_1724.yaw = 180.0F;
        holdKey(true);
        server.world.setBlock(ORIGIN, STONE);
        // A new press facing north sends the current direction, and the line runs toward -z to (0,
        // 64, 0).
        assertEquals(set(0, 64, 1, 0, 64, 0), breakBlock(ORIGIN));
    }
}
