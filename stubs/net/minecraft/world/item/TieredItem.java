// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (not the game): an item made of a tool material, with its durability.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
	protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
	private final Tier tier;
	private final float attackDamage;

	public TieredItem(Tier tier, float attackDamage, Item.Properties properties) {
		super(properties.m_41499_(tier.m_6609_()));
		this.tier = tier;
		this.attackDamage = attackDamage + tier.m_6631_();
	}

	public Tier m_43314_() {
		return tier;
	}

	@Override
	public Map<Attribute, Collection<AttributeModifier>> m_7167_(EquipmentSlot slot) {
		Map<Attribute, Collection<AttributeModifier>> map = new HashMap<>();
		if (slot == EquipmentSlot.MAINHAND) {
			Collection<AttributeModifier> list = new ArrayList<>();
			// Only attack damage is added for the main hand; the game's sword also adds an
			// attack-speed modifier, and this stub drops the speed it receives.
			list.add(new AttributeModifier(f_41374_, "Tool modifier", attackDamage, AttributeModifier.Operation.ADDITION));
			map.put(Attributes.f_22281_, list);
		}
		return map;
	}
}
