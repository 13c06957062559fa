// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (not the game): indexed messages encoded to a buffer, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	public record MessageHandler<MSG>(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, MessageHandler<?>> byType = new LinkedHashMap<>();
	private final Map<Integer, MessageHandler<?>> byIndex = new LinkedHashMap<>();
	/** Messages sent to clients, in order (the stand-in has no remote client to deliver them to other than the local one). */
	public final List<Object> sentToClients = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public ResourceLocation getName() {
		return name;
	}

	public <MSG> MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		return registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
	}

	public <MSG> MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
		if (index < 0 || index > 255)
			throw new IllegalArgumentException("Invalid discriminator " + index);
		if (byIndex.containsKey(index))
			throw new IllegalArgumentException("Duplicate discriminator " + index + " on channel " + name);
		if (byType.containsKey(messageType))
			throw new IllegalArgumentException("Message type " + messageType.getName() + " already registered on channel " + name);
		MessageHandler<MSG> h = new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
		byIndex.put(index, h);
		byType.put(messageType, h);
		return h;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
		return new MessageBuilder<>(this, type, id, Optional.empty());
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
		return new MessageBuilder<>(this, type, id, Optional.of(direction));
	}

	/** Host: the registered messages by discriminator, in registration order. */
	public Map<Integer, MessageHandler<?>> getMessages() {
		return byIndex;
	}

	@SuppressWarnings("unchecked")
	private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
		MessageHandler<MSG> h = (MessageHandler<MSG>) byType.get(message.getClass());
		if (h == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		if (h.direction.isPresent() && h.direction.get() != direction)
			throw new IllegalStateException("Message " + message.getClass().getName() + " may not travel " + direction);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(h.index);
		h.encoder.accept(message, buf);
		int index = buf.readUnsignedByte();
		MessageHandler<MSG> recv = (MessageHandler<MSG>) byIndex.get(index);
		MSG decoded = recv.decoder.apply(buf);
		NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
		recv.consumer.accept(decoded, () -> ctx);
	}

	/** Sends to the server: the handler runs with the current server player as sender. */
	public <MSG> void sendToServer(MSG message) {
		deliver(message, NetworkDirection.PLAY_TO_SERVER, ServerPlayer.currentServerPlayer());
	}

	/** Sends to the client(s) the target names; the one local client handles it. */
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		if (target.direction() == NetworkDirection.PLAY_TO_SERVER) {
			sendToServer(message);
			return;
		}
		sentToClients.add(message);
		deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
	}

	public static class MessageBuilder<MSG> {
		private final SimpleChannel channel;
		private final Class<MSG> type;
		private final int id;
		private final Optional<NetworkDirection> direction;
		private BiConsumer<MSG, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, MSG> decoder;
		private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, Optional<NetworkDirection> direction) {
			this.channel = channel;
			this.type = type;
			this.id = id;
			this.direction = direction;
		}

		public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
			this.decoder = decoder;
			return this;
		}

		public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = consumer;
			return this;
		}

		public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = (msg, ctx) -> {
				ctx.get().enqueueWork(() -> consumer.accept(msg, ctx));
				ctx.get().setPacketHandled(true);
			};
			return this;
		}

		public void add() {
			channel.registerMessage(id, type, encoder == null ? (m, b) -> {
			} : encoder, decoder, consumer, direction);
		}
	}
}
