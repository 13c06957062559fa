// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (not the game): vanilla sounds the mod uses, registered under minecraft:.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent f_12018_ = register("entity.item.break");
	static {
		register("entity.experience_orb.pickup");
	}

	private static SoundEvent register(String id) {
		ResourceLocation rl = new ResourceLocation("minecraft", id);
		return BuiltInRegistries.SOUND_EVENT.register(rl, SoundEvent.m_262824_(rl));
	}
}
