// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (not the game): an entity kind with its factory, size and (stand-in) death loot.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	/**
	 * Fixed loot here: 0 to 2+n feathers and one raw chicken; the game's loot table gives cooked
	 * chicken when it dies burning, which never happens in this stub.
	 */
	public static final EntityType<Chicken> f_20555_ = register("chicken", Chicken::new, 0.4F, 0.7F, (r, n) -> {
		List<ItemStack> out = new ArrayList<>();
		int feathers = r.m_188503_(3 + n);
		if (feathers > 0)
			out.add(new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("minecraft", "feather")), feathers));
		out.add(new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("minecraft", "chicken")), 1));
		return out;
	});
	// Host: kinds the mod does not name.
	public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, null);
	public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, 0.5F, 0.5F, null);
	public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F, null);

	private final EntityFactory<T> factory;
	private final float width, height;
	@Nullable
	private final BiFunction<RandomSource, Integer, List<ItemStack>> loot;

	public EntityType(EntityFactory<T> factory, float width, float height, @Nullable BiFunction<RandomSource, Integer, List<ItemStack>> loot) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.loot = loot;
	}

	private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height, BiFunction<RandomSource, Integer, List<ItemStack>> loot) {
		EntityType<T> type = new EntityType<>(factory, width, height, loot);
		BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", id), type);
		return type;
	}

	@Nullable
	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	@Nullable
	public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
		T e = m_20615_(level);
		if (e == null)
			return null;
		e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
		level.m_7967_(e);
		return e;
	}

	public float m_20678_() {
		return width;
	}

	public float m_20679_() {
		return height;
	}

	// Host: the stand-in's death loot of this kind (looting level given), empty if it has none.
	public List<ItemStack> loot(RandomSource random, int looting) {
		return loot == null ? new ArrayList<>() : loot.apply(random, looting);
	}

	public String m_20675_() {
		ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.m_7981_(this);
		return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}
}
