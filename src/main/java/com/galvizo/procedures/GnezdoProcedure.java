package com.galvizo.procedures;

import com.galvizo.block.GnezdoBlock;
import com.galvizo.block.entity.GnezdoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class GnezdoProcedure {

    public static void execute(Level level, BlockPos pos, BlockState state, GnezdoBlockEntity be) {
        // Только на сервере
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Блок-сущность уже удалена
        if (be.m_58901_()) return;

        // Блок уже убран
        if (state.m_60795_()) return;

        // Проверяем что это действительно наш блок гнезда
        if (!(state.m_60734_() instanceof GnezdoBlock)) return;

        // --- Поиск / восстановление курицы (кэш или по UUID) ---
        Chicken chicken = be.findChicken(serverLevel);

        // Если по сохранённому UUID курица не нашлась — смерть или unload.
        if (be.getChickenUUID() != null && chicken == null) {
            // A saved UUID with no chicken found means the link is dropped and the timer reset.
            // The next call can then capture a new chicken.
            be.setChickenUUID(null);
            be.setEggTimer(0);
            be.m_6596_();
            return;
        }

        // Пытаемся захватить ближайшую курицу если она ещё не зарегистрирована
        if (chicken == null) {
            Chicken nearby = be.findNearbyChicken(serverLevel);
            if (nearby != null) {
                be.captureChicken(nearby, level, pos, state);
            }
            // A chicken captured this call is not positioned until the next call.
            return;
        }

        // --- Обновляем позицию курицы ---
        Direction facing = state.m_61143_(GnezdoBlock.FACING);

        // Координаты центра блока, куда ставится курица
        final double cx = pos.m_123341_() + 0.5;
        final double cy = pos.m_123342_() + 0.05;
        final double cz = pos.m_123343_() + 0.5;

        // Жёсткая телепортация — курица живёт в своём боксе, не блуждает
        chicken.m_6021_(cx, cy, cz);
        chicken.m_20334_(0, 0, 0);

        // Сбрасываем накопленную высоту падения
        chicken.f_19789_ = 0f;

        // Отключаем ИИ курицы
        chicken.m_21557_(true);

        // Поворот тела+головы ровно к FACING
        float yaw = facing.m_122435_(); // снап к FACING
        chicken.m_146922_(yaw);
        chicken.m_5616_(yaw);
        chicken.m_5618_(yaw);

        // ── СБОР ЯИЦ ─────────────────────────────────────────────────────────
        int timer = be.getEggTimer();
        if (timer > 0) {
            be.setEggTimer(timer - 1);
        } else {
            // time to lay an egg
            ItemEntity egg = new ItemEntity(level, cx, cy + 0.5, cz, new ItemStack(Items.f_42521_));
            egg.m_20334_(0, 0.05, 0);
            level.m_7967_(egg);
            // The next egg comes after 2400 to 4800 calls, since the random bound of 2401 is
            // exclusive.
            be.setEggTimer(2400 + level.f_46441_.m_188503_(2401));
        }
    }
}
