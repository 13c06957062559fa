package com.galvizo.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GenetatorsOresModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
			"galvizo");
	/**
	 * The registry name and the ResourceLocation given to the factory are both
	 * galvizo:drill. Renaming one without the other splits the id.
	 */
	public static final RegistryObject<SoundEvent> DRILL = REGISTRY.register("drill",
			() -> SoundEvent.m_262824_(new ResourceLocation("galvizo", "drill")));
}
