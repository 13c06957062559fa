// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (not the game): indexed messages encoded to a buffer, decoded and handled on the server.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
	public record MessageHandler<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, MessageHandler<?>> byType = new LinkedHashMap<>();
	private final Map<Integer, MessageHandler<?>> byIndex = new LinkedHashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (index < 0 || index > 255)
			throw new IllegalArgumentException("Invalid discriminator " + index);
		if (byIndex.containsKey(index))
			throw new IllegalArgumentException("Duplicate discriminator " + index + " on channel " + name);
		if (byType.containsKey(messageType))
			throw new IllegalArgumentException("Message type " + messageType.getName() + " already registered on channel " + name);
		MessageHandler<MSG> h = new MessageHandler<>(index, encoder, decoder, messageConsumer);
		byIndex.put(index, h);
		byType.put(messageType, h);
		return h;
	}

	// Host: the registered messages by discriminator, in registration order.
	public Map<Integer, MessageHandler<?>> getMessages() {
		return byIndex;
	}

	// Sends to the server: the handler runs with the current server player as sender.
	@SuppressWarnings("unchecked")
	public <MSG> void sendToServer(MSG message) {
		MessageHandler<MSG> h = (MessageHandler<MSG>) byType.get(message.getClass());
		if (h == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.writeByte(h.index);
		h.encoder.accept(message, buf);
		// Forge writes this buffer into a packet and decodes it on the receiving side; this stub
		// reads the same buffer back at once and runs the handler in the same process, so nothing
		// is sent.
		MessageHandler<MSG> recv = (MessageHandler<MSG>) byIndex.get((int) buf.readUnsignedByte());
		MSG decoded = recv.decoder.apply(buf);
		NetworkEvent.Context ctx = new NetworkEvent.Context(ServerPlayer.currentServerPlayer());
		recv.consumer.accept(decoded, () -> ctx);
	}
}
