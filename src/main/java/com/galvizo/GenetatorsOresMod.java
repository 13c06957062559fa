/*
 * Mod entry point: the constructor hooks each of the mod's deferred registries onto the mod event
 * bus and then registers the GUI button messages on one shared network channel. Registries must be
 * attached during construction so their entries are created when the bus fires its registration
 * events. Message ids are handed out by position in the constructor, so reordering or inserting a
 * registration shifts the ids of every message after it.
 */
package com.galvizo;

import com.galvizo.custom.CustomMenus;
import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModBlocks;
import com.galvizo.init.GenetatorsOresModFluidTypes;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.init.GenetatorsOresModMenus;
import com.galvizo.init.GenetatorsOresModSounds;
import com.galvizo.init.GenetatorsOresModTabs;
import com.galvizo.network.BioPerIntButtonMessage;
import com.galvizo.network.CisternIntButtonMessage;
import com.galvizo.network.DAMAGERINTButtonMessage;
import com.galvizo.network.IncIntButtonMessage;
import com.galvizo.network.MechanicalSwordsmanButtonMessage;
import com.galvizo.network.PressintButtonMessage;
import com.galvizo.network.SupGenIntButtonMessage;
import com.galvizo.network.WoodmillButtonMessage;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("galvizo")
public class GenetatorsOresMod {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The channel reports version "1" and accepts a peer on either side only when the peer's
	 * version string equals "1", so changing PROTOCOL_VERSION makes peers with the old value
	 * incompatible.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("galvizo", "galvizo"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);

	public GenetatorsOresMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		GenetatorsOresModSounds.REGISTRY.register(bus);
		GenetatorsOresModBlocks.REGISTRY.register(bus);
		GenetatorsOresModBlockEntities.REGISTRY.register(bus);
		GenetatorsOresModItems.REGISTRY.register(bus);
		GenetatorsOresModTabs.REGISTRY.register(bus);
		GenetatorsOresModMenus.REGISTRY.register(bus);
		GenetatorsOresModFluidTypes.REGISTRY.register(bus);
		GenetatorsOresModFluids.REGISTRY.register(bus);
		CustomMenus.REGISTRY.register(bus);
		// Ids come from a post-incremented counter starting at 0: MechanicalSwordsman gets 0,
		// SupGenInt 1, and so on through Woodmill at 7. Each call pairs an encoder (buffer), a
		// decoder (the constructor reading the buffer) and a handler.
		int id = 0;
		PACKET_HANDLER.registerMessage(id++, MechanicalSwordsmanButtonMessage.class, MechanicalSwordsmanButtonMessage::buffer, MechanicalSwordsmanButtonMessage::new, MechanicalSwordsmanButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, SupGenIntButtonMessage.class, SupGenIntButtonMessage::buffer, SupGenIntButtonMessage::new, SupGenIntButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, BioPerIntButtonMessage.class, BioPerIntButtonMessage::buffer, BioPerIntButtonMessage::new, BioPerIntButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, CisternIntButtonMessage.class, CisternIntButtonMessage::buffer, CisternIntButtonMessage::new, CisternIntButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, PressintButtonMessage.class, PressintButtonMessage::buffer, PressintButtonMessage::new, PressintButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, DAMAGERINTButtonMessage.class, DAMAGERINTButtonMessage::buffer, DAMAGERINTButtonMessage::new, DAMAGERINTButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, IncIntButtonMessage.class, IncIntButtonMessage::buffer, IncIntButtonMessage::new, IncIntButtonMessage::handler);
		PACKET_HANDLER.registerMessage(id++, WoodmillButtonMessage.class, WoodmillButtonMessage::buffer, WoodmillButtonMessage::new, WoodmillButtonMessage::handler);
	}
}
