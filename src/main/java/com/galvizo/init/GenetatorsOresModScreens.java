/*
 * Binds the mod's container menu types to the client screens that draw them, once during client
 * setup. Each of the fifteen calls pairs a menu type held in GenetatorsOresModMenus with a
 * constructor reference to its screen class. When that menu is opened on the client, the matching
 * screen is then built.
 */
package com.galvizo.init;

import com.galvizo.client.gui.BioPerIntScreen;
import com.galvizo.client.gui.BioTankIntScreen;
import com.galvizo.client.gui.BiointScreen;
import com.galvizo.client.gui.CharIntScreen;
import com.galvizo.client.gui.CisternIntScreen;
import com.galvizo.client.gui.DAMAGERINTScreen;
import com.galvizo.client.gui.DiintScreen;
import com.galvizo.client.gui.DisIntScreen;
import com.galvizo.client.gui.EmintScreen;
import com.galvizo.client.gui.GolintScreen;
import com.galvizo.client.gui.IncIntScreen;
import com.galvizo.client.gui.IrintScreen;
import com.galvizo.client.gui.PressintScreen;
import com.galvizo.client.gui.SupGenIntScreen;
import com.galvizo.client.gui.ThermIntScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this subscriber off a dedicated server, where the client screen classes it
 * refers to are not available.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GenetatorsOresModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// Client setup handlers can run in parallel with other mods' setup, so enqueueWork defers
		// these bindings to the main thread and the shared screen table is not written
		// concurrently. Registration has finished by this stage of the Forge lifecycle, so each
		// RegistryObject get() returns its menu type.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(GenetatorsOresModMenus.DIINT.get(), DiintScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.GOLINT.get(), GolintScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.EMINT.get(), EmintScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.IRINT.get(), IrintScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.BIOINT.get(), BiointScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.BIO_PER_INT.get(), BioPerIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.PRESSINT.get(), PressintScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.SUP_GEN_INT.get(), SupGenIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.DIS_INT.get(), DisIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.INC_INT.get(), IncIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.CHAR_INT.get(), CharIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.DAMAGERINT.get(), DAMAGERINTScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.BIO_TANK_INT.get(), BioTankIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.CISTERN_INT.get(), CisternIntScreen::new);
			MenuScreens.m_96206_(GenetatorsOresModMenus.THERM_INT.get(), ThermIntScreen::new);
		});
	}
}
