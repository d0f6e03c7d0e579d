/*
 * Keeps clients informed of soil values and field specialization through a versioned Forge
 * channel. The server calls sendToAll to broadcast either a bare soil value or a full
 * FieldSnapshot. Handlers on the client store these in two concurrent maps keyed by the packed
 * long form of each position. clientValue and clientSpecialization then read those maps, falling
 * back to defaults for positions never received. register must run before any message is sent.
 */
package com.example.autoirrigator.network;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.SoilData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SoilSyncNetwork {
    /**
     * Both accept checks require an exact match, so a client and server with different PROTOCOL
     * strings refuse each other.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("autoirrigator", "soil_sync"),
            () -> PROTOCOL,
            version -> PROTOCOL.equals(version),
            version -> PROTOCOL.equals(version));
    /**
     * Written only on the client main thread by the handlers below; a position keeps its last
     * received value until another message overwrites it.
     */
    private static final Map<Long, Integer> CLIENT_VALUES = new ConcurrentHashMap<>();
    private static final Map<Long, FieldSnapshot> CLIENT_SPECIALIZATIONS =
            new ConcurrentHashMap<>();
    private static int nextId = 0;

    private SoilSyncNetwork() {
    }

    /**
     * Ids are taken in call order, SoilValueMessage 0 then FieldSnapshot 1, so both sides must
     * register in this same order. A second call would continue from 2.
     */
    public static void register() {
        CHANNEL.registerMessage(nextId++, SoilValueMessage.class,
                SoilValueMessage::encode, SoilValueMessage::decode, SoilValueMessage::handle);
        CHANNEL.registerMessage(nextId++, FieldSnapshot.class,
                FieldSnapshot::encode, FieldSnapshot::decode, FieldSnapshot::handle);
    }

    /**
     * Goes to every connected player, not only those near pos.
     */
    public static void sendToAll(BlockPos pos, int value) {
        CHANNEL.send(PacketDistributor.ALL.noArg(),
                new SoilValueMessage(pos.m_121878_(), value));
    }

    /**
     * The category travels as its ordinal, and clientSpecialization maps it back.
     */
    public static void sendToAll(BlockPos pos, int value, FieldSpecialization.Summary summary) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new FieldSnapshot(
                pos.m_121878_(), value, summary.category().ordinal(),
                summary.score(), summary.level()));
    }

    // Positions the client has not received yet report a full value of 100.
    public static int clientValue(BlockPos pos) {
        return CLIENT_VALUES.getOrDefault(pos.m_121878_(), SoilData.MAX);
    }

    public static FieldSpecialization.Summary clientSpecialization(BlockPos pos) {
        FieldSnapshot snapshot = CLIENT_SPECIALIZATIONS.get(pos.m_121878_());
        if (snapshot == null) return FieldSpecialization.Summary.neutral();
        FieldSpecialization.Category[] categories = FieldSpecialization.Category.values();
        // An ordinal outside the client's enum, such as -1 or one past the last constant, falls
        // back to NEUTRAL instead of throwing.
        FieldSpecialization.Category category = snapshot.category >= 0
                && snapshot.category < categories.length
                ? categories[snapshot.category]
                : FieldSpecialization.Category.NEUTRAL;
        return new FieldSpecialization.Summary(category, snapshot.score, snapshot.level);
    }

    public record FieldSnapshot(long pos, int value, int category, int score, int level) {
        /**
         * Write order must match decode exactly: pos as a long, then value, category, score and
         * level.
         */
        private static void encode(FieldSnapshot message, FriendlyByteBuf buffer) {
            buffer.writeLong(message.pos);
            buffer.m_130130_(message.value);
            buffer.m_130130_(message.category);
            buffer.m_130130_(message.score);
            buffer.m_130130_(message.level);
        }

        private static FieldSnapshot decode(FriendlyByteBuf buffer) {
            return new FieldSnapshot(buffer.readLong(), buffer.m_130242_(),
                    buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_());
        }

        private static void handle(FieldSnapshot message, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            context.enqueueWork(() -> {
                // Copies arriving on the server are ignored. A snapshot also updates
                // CLIENT_VALUES, so clientValue and clientSpecialization agree for that position.
                if (context.getDirection().getReceptionSide().isClient()) {
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                            Minecraft.m_91087_().execute(() -> {
                                CLIENT_VALUES.put(message.pos, message.value);
                                CLIENT_SPECIALIZATIONS.put(message.pos, message);
                            }));
                }
            });
            // Marked handled at once, before the queued work has run.
            context.setPacketHandled(true);
        }
    }

    public record SoilValueMessage(long pos, int value) {
        private static void encode(SoilValueMessage message, FriendlyByteBuf buffer) {
            buffer.writeLong(message.pos);
            buffer.m_130130_(message.value);
        }

        private static SoilValueMessage decode(FriendlyByteBuf buffer) {
            return new SoilValueMessage(buffer.readLong(), buffer.m_130242_());
        }

        private static void handle(SoilValueMessage message, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            context.enqueueWork(() -> {
                if (context.getDirection().getReceptionSide().isClient()) {
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                            Minecraft.m_91087_().execute(() ->
                                    CLIENT_VALUES.put(message.pos, message.value)));
                }
            });
            context.setPacketHandled(true);
        }
    }
}
