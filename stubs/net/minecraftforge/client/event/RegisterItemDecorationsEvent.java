// Stand-in for Forge's net.minecraftforge.client.event.RegisterItemDecorationsEvent (not the game): binds item decorators to items.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
	private final Map<Item, List<IItemDecorator>> decorators;

	public RegisterItemDecorationsEvent(Map<Item, List<IItemDecorator>> decorators) {
		this.decorators = decorators;
	}

	public void register(ItemLike itemLike, IItemDecorator decorator) {
		decorators.computeIfAbsent(itemLike.m_5456_(), k -> new ArrayList<>()).add(decorator);
	}
}
