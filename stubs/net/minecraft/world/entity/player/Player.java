// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (not the game): inventory, open menu, experience, messages, creative flag; hands read from the inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	public final InventoryMenu f_36095_;
	public AbstractContainerMenu f_36096_;
	public int f_36078_;
	public int f_36079_;
	public float f_36080_;
	private boolean creative;
	// Host: the messages shown to this player (m_5661_), in order.
	public final List<Component> messages = new ArrayList<>();

	public Player(Level level) {
		super(EntityType.PLAYER, level);
		this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
		this.f_36096_ = f_36095_;
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public boolean m_7500_() {
		return creative;
	}

	// Host: creative mode on or off.
	public void setCreative(boolean creative) {
		this.creative = creative;
	}

	public boolean m_36341_() {
		return m_6144_();
	}

	public void m_5661_(Component message, boolean actionBar) {
		messages.add(message);
	}

	/**
	 * Forge's experience-change event is not posted and the score does not rise here, unlike
	 * Minecraft, where a listener can cancel or alter the gain first.
	 */
	public void m_6756_(int xp) {
		f_36080_ += (float) xp / (float) m_36323_();
		f_36079_ = Math.max(0, Math.min(f_36079_ + xp, Integer.MAX_VALUE));
		while (f_36080_ < 0.0F) {
			float f = f_36080_ * (float) m_36323_();
			if (f_36078_ > 0) {
				f_36078_--;
				f_36080_ = 1.0F + f / (float) m_36323_();
			} else {
				f_36078_ = 0;
				f_36080_ = 0.0F;
			}
		}
		while (f_36080_ >= 1.0F) {
			f_36080_ = (f_36080_ - 1.0F) * (float) m_36323_();
			f_36078_++;
			f_36080_ /= (float) m_36323_();
		}
	}

	public int m_36323_() {
		return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
	}

	@Nullable
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
		if (stack.m_41619_())
			return null;
		ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
		if (!m_9236_().f_46443_)
			m_9236_().m_7967_(e);
		return e;
	}

	public void m_6915_() {
		f_36096_.m_6877_(this);
		f_36096_ = f_36095_;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.m_36056_();
			case OFFHAND -> inventory.f_35976_.get(0);
		};
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
			case OFFHAND -> inventory.f_35976_.set(0, stack);
		}
	}
}
