// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (not the game): a menu kind with its client-side constructor (Forge: built from the opener's buffer when the supplier is an IContainerFactory).
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
	// Host: the vanilla menu kinds the stand-in needs (not named by the mod).
	public static final MenuType<ChestMenu> GENERIC_9x3 = register("generic_9x3", (id, inv) -> ChestMenu.m_39255_(id, inv));

	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	private static <T extends AbstractContainerMenu> MenuType<T> register(String id, MenuSupplier<T> supplier) {
		MenuType<T> type = new MenuType<>(supplier);
		BuiltInRegistries.MENU.register(new ResourceLocation("minecraft", id), type);
		return type;
	}

	public T m_39985_(int id, Inventory inventory) {
		return constructor.m_39994_(id, inventory);
	}

	// Forge
	@Override
	public T create(int id, Inventory inventory, FriendlyByteBuf extraData) {
		if (constructor instanceof IContainerFactory<T> factory)
			return factory.create(id, inventory, extraData);
		return m_39985_(id, inventory);
	}

	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T m_39994_(int id, Inventory inventory);
	}
}
