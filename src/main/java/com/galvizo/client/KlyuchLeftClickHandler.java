/*
 * Intercepts block clicks to route them to the Truba and Filtrint procedures. It subscribes on the
 * Forge event bus at high priority with no side restriction, so both handlers run wherever these
 * events fire. Left clicks holding galvizo:klyuch cast a 5-block ray, check that it lands on the
 * clicked block, pass the exact hit point to one of two procedures chosen by the Shift check, then
 * cancel the event. Right clicks either remove from a Truba block when Shift is held with an empty
 * hand, or run FiltrintProcedure for an empty hand or galvizo:filtr, cancelling only when the
 * procedure reports it handled the click.
 */
package com.galvizo.client;

import com.galvizo.procedures.FiltrintProcedure;
import com.galvizo.procedures.KlyuchFlowProcedure;
import com.galvizo.procedures.TrubaPortDisableProcedure;
import com.galvizo.procedures.TrubaUpgradeRemoveProcedure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "galvizo")
public class KlyuchLeftClickHandler {

    private static final ResourceLocation KLYUCH_ID =
            new ResourceLocation("galvizo", "klyuch");

    private static final ResourceLocation FILTR_ID =
            new ResourceLocation("galvizo", "filtr");

    // ЛКМ — и Shift, и обычный
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {

        Player player = event.getEntity();
        if (player == null) return;

        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) return;

        ResourceLocation registryName =
                ForgeRegistries.ITEMS.getKey(stack.m_41720_());

        // Matches by registry key, so only the item registered as galvizo:klyuch triggers the
        // left-click routing.
        if (registryName == null || !registryName.equals(KLYUCH_ID))
            return;

        // The ray is cast from the player with range 5.0 and partial tick 1.0 to obtain the
        // precise hit point the procedures need.
        HitResult hit =
                player.m_19907_(5.0D, 1.0F, false);

        if (hit.m_6662_() != HitResult.Type.BLOCK)
            return;

        BlockHitResult blockHit =
                (BlockHitResult) hit;

        // A ray landing on a different block than the event's position leaves the click to normal
        // handling.
        if (!blockHit.m_82425_().equals(event.getPos()))
            return;

        Vec3 hitVec =
                blockHit.m_82450_();

        if (player.m_6144_()) {

            KlyuchFlowProcedure.execute(
                    player.m_9236_(),
                    event.getPos().m_123341_(),
                    event.getPos().m_123342_(),
                    event.getPos().m_123343_(),
                    player,
                    hitVec
            );

        } else {

            TrubaPortDisableProcedure.execute(
                    player.m_9236_(),
                    event.getPos().m_123341_(),
                    event.getPos().m_123342_(),
                    event.getPos().m_123343_(),
                    player,
                    hitVec
            );

        }

        // Cancelled after either procedure whatever it did, so the usual left-click handling of
        // that block does not go on.
        event.setCanceled(true);
    }

    // ПКМ — и Shift, и обычный
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {

        Player player = event.getEntity();
        if (player == null) return;

        ItemStack stack = player.m_21205_();

        // Если Shift ПКМ и рука пустая — удаление из трубы
        if (player.m_6144_() && stack.m_41619_()) {

            // This branch is taken only for an empty hand with Shift held, and it returns in every
            // case, so the code below never sees an empty-handed Shift click.
            HitResult hit =
                    player.m_19907_(5.0D, 1.0F, false);

            if (hit.m_6662_() != HitResult.Type.BLOCK)
                return;

            BlockHitResult blockHit =
                    (BlockHitResult) hit;

            if (!blockHit.m_82425_().equals(event.getPos()))
                return;

            Vec3 hitVec =
                    blockHit.m_82450_();

            boolean handled =
                    TrubaUpgradeRemoveProcedure.execute(
                            player.m_9236_(),
                            event.getPos().m_123341_(),
                            event.getPos().m_123342_(),
                            event.getPos().m_123343_(),
                            player,
                            hitVec
                    );

            // Cancel only when the procedure reports it removed something; otherwise the click
            // goes on normally.
            if (handled) {
                event.setCanceled(true);
            }

            return;
        }

        // Обычный ПКМ — фильтры

        if (player.m_6144_())
            return;

        // The Filtrint path accepts exactly two cases, an empty main hand or a stack keyed
        // galvizo:filtr; anything else returns without calling the procedure.
        boolean isEmptyHandOrFiltr = false;

        if (stack.m_41619_()) {

            // пустая рука — тоже нужно уметь ставить фильтры
            isEmptyHandOrFiltr = true;

        } else {

            ResourceLocation registryName =
                    ForgeRegistries.ITEMS.getKey(stack.m_41720_());

            if (registryName != null && registryName.equals(FILTR_ID)) {
                isEmptyHandOrFiltr = true;
            }
        }

        if (!isEmptyHandOrFiltr)
            return;

        // Unlike the other three procedure calls, no ray is cast here, so FiltrintProcedure gets
        // only the level, the event's coordinates and the player.
        boolean handled =
                FiltrintProcedure.execute(
                        player.m_9236_(),
                        event.getPos().m_123341_(),
                        event.getPos().m_123342_(),
                        event.getPos().m_123343_(),
                        player
                );

        if (handled) {
            event.setCanceled(true);
        }
    }
}
