/*
 * Handles a player's click on an item pipe block entity: a raytrace picks which of the pipe's six
 * faces is meant, and the held item decides the action. Holding the galvizo:filtr item installs a
 * filter on that port if the neighbour is not another pipe and exposes an item handler. It then
 * clears the filter slots, takes one item outside creative mode and opens the filter menu. An
 * empty hand only opens the menu of a port that already has a filter. openGui sends the pipe
 * position, port index and port mode to both the server menu and the client.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.TrubapredmBlockEntity;
import com.galvizo.world.inventory.FiltrintMenu;

import io.netty.buffer.Unpooled;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public class FiltrintProcedure {

  private static final ResourceLocation FILTR_ID = new ResourceLocation("galvizo", "filtr");

  /**
   * An empty stack fails before the registry lookup; otherwise the item's registry key must equal
   * FILTR_ID exactly.
   */
  private static boolean isFilter(ItemStack stack) {
    if (stack.m_41619_())
      return false;
    ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    return id != null && id.equals(FILTR_ID);
  }

  // Находит сторону по raytrace — куда смотрит игрок
  private static Direction getSelectedDirection(Player player, BlockPos pipePos) {
    // Raytrace в 5 блоков
    HitResult hitResult = player.m_19907_(5.0D, 1.0F, false);

    // Anything but a block hit, such as air or an entity, means no port is selected.
    if (hitResult.m_6662_() != HitResult.Type.BLOCK)
      return null;

    BlockHitResult blockHit = (BlockHitResult) hitResult;

    // Проверяем что смотрим на нашу трубу
    if (!blockHit.m_82425_().equals(pipePos))
      return null;

    // Относительная позиция попадания внутри блока (0.0 - 1.0)
    Vec3 hit = blockHit.m_82450_();
    // Hit coordinates are made local to the block and clamped to 0..1, so a hit exactly on a face
    // still maps inside the unit cube.
    double localX = Math.max(0.0, Math.min(1.0, hit.f_82479_ - pipePos.m_123341_()));
    double localY = Math.max(0.0, Math.min(1.0, hit.f_82480_ - pipePos.m_123342_()));
    double localZ = Math.max(0.0, Math.min(1.0, hit.f_82481_ - pipePos.m_123343_()));

    // Порты: центр каждой грани блока
    // DOWN=0, UP=1, NORTH(Z-)=2, SOUTH(Z+)=3, WEST(X-)=4, EAST(X+)=5
    Direction[] directions = { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST,
        Direction.EAST };
    // Each port point is the centre of one face, in the same order as directions.
    double[] portX = { 0.5, 0.5, 0.5, 0.5, 0.0, 1.0 };
    double[] portY = { 0.0, 1.0, 0.5, 0.5, 0.5, 0.5 };
    double[] portZ = { 0.5, 0.5, 0.0, 1.0, 0.5, 0.5 };

    // Находим ближайший порт
    Direction selected = Direction.WEST;
    // The face whose centre is nearest by squared distance wins; a tie keeps the earlier face,
    // since only a strictly smaller distance replaces it. Example: a local hit at (0.9, 0.5, 0.5)
    // is 0.01 from EAST's centre, at least 0.41 from every other face and 0.81 from WEST, so EAST
    // is chosen.
    double nearest = Double.MAX_VALUE;
    for (int i = 0; i < directions.length; i++) {
      double dx = localX - portX[i];
      double dy = localY - portY[i];
      double dz = localZ - portZ[i];
      double d = dx * dx + dy * dy + dz * dz;
      if (d < nearest) {
        nearest = d;
        selected = directions[i];
      }
    }

    return selected;
  }

  public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    if (entity == null)
      return false;
    // Only the server acts; a client-side call returns false.
    if (world == null || world.m_5776_())
      return false;
    if (!(entity instanceof Player player))
      return false;

    BlockPos pipePos = BlockPos.m_274561_(x, y, z);
    BlockEntity pipeBE = world.m_7702_(pipePos);
    if (!(pipeBE instanceof TrubapredmBlockEntity truba))
      return false;

    ItemStack mainHand = player.m_21205_();

    // Определяем сторону
    Direction selectedDirection = getSelectedDirection(player, pipePos);
    if (selectedDirection == null)
      return false;

    // The port index comes from the block entity's own direction mapping; the direction's name,
    // upper-cased, labels the status messages.
    int portIndex = TrubapredmBlockEntity.directionToIndex(selectedDirection);
    String portName = selectedDirection.m_122433_().toUpperCase();

    if (isFilter(mainHand)) {
      BlockPos neighborPos = pipePos.m_121945_(selectedDirection);

      Block pipeBlock = world.m_8055_(pipePos).m_60734_();
      // A port facing another block of the same pipe type refuses a filter and reports the
      // connection.
      if (world.m_8055_(neighborPos).m_60734_() == pipeBlock) {
        player.m_5661_(Component.m_237113_("Порт " + portName + ": соединение с трубой")
          .m_130940_(ChatFormatting.RED), true);
        return true;
      }

      BlockEntity neighborBE = world.m_7702_(neighborPos);
      if (neighborBE == null) {
        player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара")
          .m_130940_(ChatFormatting.RED), true);
        return true;
      }

      // Проверка ItemHandler у соседнего блока
      boolean hasHandler = neighborBE.getCapability(
          ForgeCapabilities.ITEM_HANDLER,
          selectedDirection.m_122424_()).isPresent();
      // The neighbour's item handler is queried from the side facing the pipe, the opposite of the
      // selected direction. A missing handler gives the same message as a missing block entity.
      if (!hasHandler) {
        player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара")
          .m_130940_(ChatFormatting.RED), true);
        return true;
      }

      // An already-fitted port just reopens its menu, so the held filter is not used up.
      if (truba.hasFilter(portIndex)) {
        player.m_5661_(Component.m_237113_("Порт " + portName + ": фильтр уже стоит")
          .m_130940_(ChatFormatting.GRAY), true);
        openGui(world, pipePos, player, portIndex);
        return true;
      }

      // Устанавливаем фильтр
      truba.setHasFilter(portIndex, true);

      // Очищаем слоты фильтра
      for (int s = 0; s < TrubapredmBlockEntity.FILTER_SLOTS; s++)
        truba.getFilter(portIndex).setStackInSlot(s, ItemStack.f_41583_);

      // Outside creative mode, one filter is taken from the main hand only after the port has been
      // set up.
      if (!player.m_7500_())
        mainHand.m_41774_(1);
      player.m_5661_(Component.m_237113_("Порт " + portName + ": фильтр установлен")
          .m_130940_(ChatFormatting.GREEN), true);

      // Resends the pipe's unchanged state so clients pick up the new filter flag.
      if (world instanceof Level lvl)
        lvl.m_7260_(pipePos,
            lvl.m_8055_(pipePos),
            lvl.m_8055_(pipePos), 3);

      openGui(world, pipePos, player, portIndex);
      return true;

    } else if (mainHand.m_41619_()) {
      // With an empty hand the port must already have a filter; any held item that is not a filter
      // falls through to false.
      if (!truba.hasFilter(portIndex)) {
        player.m_5661_(Component.m_237113_("Порт " + portName + ": фильтр не установлен")
          .m_130940_(ChatFormatting.GRAY), true);
        return true;
      }
      openGui(world, pipePos, player, portIndex);
      return true;
    }

    return false;
  }

  /**
   * Unlike execute, this ignores the held item and opens the menu only for a port that already has
   * a filter; on the client nothing opens, because openGui needs a ServerPlayer.
   */
  public static void openGuiOnly(Level world, BlockPos pipePos, Player player) {
    BlockEntity pipeBE = world.m_7702_(pipePos);
    if (!(pipeBE instanceof TrubapredmBlockEntity truba))
      return;

    Direction selectedDirection = getSelectedDirection(player, pipePos);
    if (selectedDirection == null)
      return;

    int portIndex = TrubapredmBlockEntity.directionToIndex(selectedDirection);
    if (!truba.hasFilter(portIndex))
      return;

    openGui(world, pipePos, player, portIndex);
  }

  private static void openGui(LevelAccessor world, BlockPos pipePos, Player player, int portIndex) {
    if (!(world instanceof Level lvl))
      return;
    // Only a server-side player can have a screen opened this way; otherwise nothing happens.
    if (!(player instanceof ServerPlayer serverPlayer))
      return;

    BlockEntity be = lvl.m_7702_(pipePos);
    // Port mode stays 0 if the block entity at pipePos is no longer a pipe.
    int portMode = 0;
    if (be instanceof TrubapredmBlockEntity truba) {
      portMode = truba.getPort(TrubapredmBlockEntity.portKeyForIndex(portIndex));
    }

    final int finalPortMode = portMode;

    // The server-side menu is built from its own buffer, written in the same order as the client
    // buffer below (position, port index, port mode), so both menus receive the same values.
    FriendlyByteBuf serverBuf = new FriendlyByteBuf(Unpooled.buffer());
    serverBuf.m_130064_(pipePos);
    serverBuf.writeInt(portIndex);
    serverBuf.writeInt(finalPortMode);

    NetworkHooks.openScreen(serverPlayer,
        new SimpleMenuProvider(
            (id, inv, pl) -> new FiltrintMenu(id, inv, serverBuf),
            Component.m_237113_("")),
        (FriendlyByteBuf buf) -> {
          buf.m_130064_(pipePos);
          buf.writeInt(portIndex);
          buf.writeInt(finalPortMode);
        });
  }
}
