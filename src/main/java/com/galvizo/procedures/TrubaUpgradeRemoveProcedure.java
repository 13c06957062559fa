/*
 * Removes the upgrade from the port of a pipe-type block entity that lies nearest the clicked
 * point, and hands the matching upgrade item back to the player. execute first checks several
 * things: world and entity are non-null, world.m_5776_() is false, the entity is a Player, and the
 * main hand is either m_41619_ or one of the three galvizo upgrade items. It then classifies the
 * block entity with typeOf, picks a port by distance, builds that port's key with upgradeKey, and
 * reads and zeroes the key on the entity. It returns true only when a non-zero upgrade was
 * cleared.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.block.entity.TrubapredmBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Снять апгрейд с порта, ближайшего к точке клика, и вернуть предмет апгрейда игроку */
public class TrubaUpgradeRemoveProcedure {
  /**
   * Kind codes from typeOf; each one chooses both the key prefix in upgradeKey and the block
   * entity class that execute casts to for getUpgrade and setUpgrade.
   */
  private static final int TYPE_TRUBA = 0;
  private static final int TYPE_PREDM = 1;
  private static final int TYPE_PROVOD = 2;

  private static int typeOf(BlockEntity be) {
    // The order of checks decides the kind when an entity matches more than one class; anything
    // unmatched gives -1, which execute rejects.
    if (be instanceof TrubapredmBlockEntity) return TYPE_PREDM;
    if (be instanceof TrubaBlockEntity) return TYPE_TRUBA;
    if (be instanceof ProvodBlockEntity) return TYPE_PROVOD;
    return -1;
  }

  private static String upgradeKey(Direction dir, int type) {
    // Example: WEST with TYPE_PROVOD gives "provod_upgrade_west"; every type other than PREDM or
    // PROVOD falls through to the "truba_upgrade_" prefix.
    String p = (type == TYPE_PREDM) ? "truba_predm_upgrade_" : (type == TYPE_PROVOD) ? "provod_upgrade_" : "truba_upgrade_";
    switch (dir) {
      case DOWN: return p + "down";
      case UP: return p + "up";
      case NORTH: return p + "north";
      case SOUTH: return p + "south";
      case WEST: return p + "west";
      case EAST: return p + "east";
    }
    // Reached only if dir matches none of the six cases, so the down key serves as the fallback.
    return p + "down";
  }

  public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, Vec3 hitVec) {
    if (entity == null) return false;
    if (world == null) return false;
    if (world.m_5776_()) return false;
    if (entity instanceof Player player) {
      ItemStack mainHand = player.m_21205_();
      // An empty main hand passes this gate; a non-empty hand must hold a galvizo item whose path
      // is one of the three upgrade names, otherwise execute returns false without touching the
      // block.
      if (!mainHand.m_41619_()) {
        ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
        if (heldId != null && heldId.m_135827_().equals("galvizo")) {
          String base = heldId.m_135815_();
          if (!(base.equals("truba_upgrade") || base.equals("truba_upgrade_emerald") || base.equals("truba_upgrade_diamond"))) {
            return false;
          }
        } else {
          return false;
        }
      }
      BlockPos pipePos = BlockPos.m_274561_(x, y, z);
      var pipeBE = world.m_7702_(pipePos);
      if (pipeBE == null) return false;
      int type = typeOf(pipeBE);
      if (type < 0) return false;
      if (hitVec == null) return false;
      // The hit is turned into block-local coordinates and clamped to 0..1, so a hit slightly
      // outside the block still maps onto its surface.
      double localX = Math.max(0, Math.min(1, hitVec.f_82479_ - pipePos.m_123341_()));
      double localY = Math.max(0, Math.min(1, hitVec.f_82480_ - pipePos.m_123342_()));
      double localZ = Math.max(0, Math.min(1, hitVec.f_82481_ - pipePos.m_123343_()));
      Direction[] directions = {
        Direction.DOWN, Direction.UP, Direction.NORTH,
        Direction.SOUTH, Direction.WEST, Direction.EAST
      };
      // Anchor points at the centre of each face, indexed like directions; for example, index 4
      // (WEST) is (0, 0.5, 0.5).
      double[] portX = {0.5, 0.5, 0.5, 0.5, 0, 1};
      double[] portY = {0, 1, 0.5, 0.5, 0.5, 0.5};
      double[] portZ = {0.5, 0.5, 0, 1, 0.5, 0.5};
      // The loop compares squared distances and uses a strict <, so on a tie the earlier direction
      // wins; WEST is only a placeholder because the first finite distance always replaces it.
      // Example: local (0.1, 0.5, 0.4) gives WEST 0.02, NORTH 0.32 and DOWN 0.42, so WEST is
      // chosen.
      Direction selectedDirection = Direction.WEST;
      double nearestDistance = Double.MAX_VALUE;
      for (int i = 0; i < directions.length; i++) {
        double dx = localX - portX[i];
        double dy = localY - portY[i];
        double dz = localZ - portZ[i];
        double d = dx * dx + dy * dy + dz * dz;
        if (d < nearestDistance) {
          nearestDistance = d;
          selectedDirection = directions[i];
        }
      }
      String key = upgradeKey(selectedDirection, type);
      String portName = selectedDirection.m_122433_().toUpperCase();
      int current = (type == TYPE_PREDM) ? ((TrubapredmBlockEntity) pipeBE).getUpgrade(key)
        : (type == TYPE_PROVOD) ? ((ProvodBlockEntity) pipeBE).getUpgrade(key)
        : ((TrubaBlockEntity) pipeBE).getUpgrade(key);
      // A stored value of 0 means the port has no upgrade, so nothing is cleared or returned.
      if (current == 0) {
        return false;
      }
      // снимаем
      if (type == TYPE_PREDM) ((TrubapredmBlockEntity) pipeBE).setUpgrade(key, 0);
      else if (type == TYPE_PROVOD) ((ProvodBlockEntity) pipeBE).setUpgrade(key, 0);
      else ((TrubaBlockEntity) pipeBE).setUpgrade(key, 0);
      // вернуть предмет апгрейда игроку
      var removed = TrubaUpgradeProcedure.upgradeItemForTier(current);
      // When upgradeItemForTier yields null, the upgrade is still cleared but no item is given
      // back.
      if (removed != null) {
        ItemStack stack = new ItemStack(removed, 1);
        // If m_36054_ on the player's inventory reports false, the same stack is passed to
        // m_36176_ instead.
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
      }
      player.m_5661_(Component.m_237113_("Порт " + portName + ": улучшение снято").m_130940_(ChatFormatting.YELLOW), true);
      return true;
    }
    return false;
  }
}
