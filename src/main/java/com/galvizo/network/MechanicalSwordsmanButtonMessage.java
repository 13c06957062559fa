package com.galvizo.network;

import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server on/off request for a MechanicalSwordsman block. It is sent as four ints: x, y,
 * z, buttonID.
 */
public class MechanicalSwordsmanButtonMessage {
    private final int x;
    private final int y;
    private final int z;
    private final int buttonID;

    /**
     * Конструктор для отправки сообщения о нажатии кнопки
     * @param x Координата X блока MechanicalSwordsman
     * @param y Координата Y блока MechanicalSwordsman
     * @param z Координата Z блока MechanicalSwordsman
     * @param buttonID ID нажатой кнопки (0 = ВКЛЮЧИТЬ, 1 = ВЫКЛЮЧИТЬ)
     */
    public MechanicalSwordsmanButtonMessage(int x, int y, int z, int buttonID) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.buttonID = buttonID;
    }

    /**
     * Конструктор для получения сообщения с пакета
     * @param buffer Буфер с данными сообщения
     */
    public MechanicalSwordsmanButtonMessage(FriendlyByteBuf buffer) {
        // The read order must match buffer(). If either order changes, the other must change with
        // it.
        this.x = buffer.readInt();
        this.y = buffer.readInt();
        this.z = buffer.readInt();
        this.buttonID = buffer.readInt();
    }

    /**
     * Запись сообщения в пакет
     * @param message Сообщение для записи
     * @param buffer Буфер для записи данных
     */
    public static void buffer(MechanicalSwordsmanButtonMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.x);
        buffer.writeInt(message.y);
        buffer.writeInt(message.z);
        buffer.writeInt(message.buttonID);
    }

    /**
     * Обработчик сообщения, который выполняется на сервере
     * @param message Полученное сообщение
     * @param contextSupplier Контекст сетевого события
     */
    public static void handler(MechanicalSwordsmanButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The world is accessed inside enqueueWork, so it runs on the game's main thread rather
        // than the network thread.
        context.enqueueWork(() -> {
            ServerPlayer serverPlayer = context.getSender();
            if (serverPlayer == null) {
                return; // Игрок не существует или отключился
            }

            // Получаем BlockEntity из мира
            BlockPos pos = new BlockPos(message.x, message.y, message.z);
            if (!serverPlayer.m_9236_().m_46749_(pos)) {
                return; // Чанк не загружен
            }
            // The +0.5 offsets measure to the block centre. A result above 64.0 drops the request.
            if (serverPlayer.m_20275_(message.x + 0.5D, message.y + 0.5D, message.z + 0.5D) > 64.0D) {
                return; // Игрок слишком далеко от блока
            }
            BlockEntity blockEntity =
                serverPlayer.m_9236_().m_7702_(pos);

            // Проверяем, что это наш BlockEntity
            if (blockEntity instanceof MechanicalSwordsmanBlockEntity mechanicalSwordsman) {
                // Устанавливаем состояние кнопки: true - ВКЛЮЧИТЬ (ID 0), false - ВЫКЛЮЧИТЬ (ID 1)
                if (message.buttonID == 0) {
                    mechanicalSwordsman.setEnabled(true);
                } else if (message.buttonID == 1) {
                    mechanicalSwordsman.setEnabled(false);
                }
            }
        });
        // Marked handled right after queuing, before the queued work has run.
        context.setPacketHandled(true);
    }
}
