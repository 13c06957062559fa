// Stand-in for Minecraft's net.minecraft.world.entity.Entity (not the game): position, motion, rotation, tags, fire, Forge persistent data and capabilities; pick() clips the view ray against the level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
	private final EntityType<?> type;
	private Level level;
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	private double x, y, z;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot, xRot;
	public float f_19789_;
	private int remainingFireTicks;
	private boolean shiftKeyDown;
	private UUID uuid = UUID.randomUUID();
	private final Set<String> tags = new HashSet<>();
	@Nullable
	private CompoundTag persistentData;
	@Nullable
	private RemovalReason removalReason;

	public Entity(EntityType<?> type, Level level) {
		super(Entity.class);
		this.type = type;
		this.level = level;
		gatherCapabilities();
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	// Host: moves the entity to another level object (the client mirror keeps its own).
	public void setLevel(Level level) {
		this.level = level;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		m_146922_(yRot);
		m_146926_(xRot);
	}

	public void m_6021_(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public void m_20256_(Vec3 v) {
		deltaMovement = v;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public void m_5997_(double x, double y, double z) {
		m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
	}

	public float m_146908_() {
		return yRot;
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146926_(float xRot) {
		// Every pitch is clamped to -90..90 here, while Minecraft's own setter stores any finite
		// pitch as given, so m_146926_(120F) leaves 90 here but 120 there.
		this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
	}

	public void m_5616_(float yHeadRot) {
	}

	public void m_5618_(float yBodyRot) {
	}

	public Direction m_6350_() {
		return Direction.m_122364_(yRot);
	}

	public boolean m_20049_(String tag) {
		return tags.size() < 1024 && tags.add(tag);
	}

	public boolean m_20137_(String tag) {
		return tags.remove(tag);
	}

	public Set<String> m_19880_() {
		return tags;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public double m_20275_(double px, double py, double pz) {
		double dx = x - px, dy = y - py, dz = z - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public AABB m_20191_() {
		double w = type.m_20678_() / 2.0;
		return new AABB(x - w, y, z - w, x + w, y + type.m_20679_(), z + w);
	}

	public float m_20192_() {
		return type.m_20679_() * 0.85F;
	}

	public Vec3 m_146892_() {
		return new Vec3(x, y + m_20192_(), z);
	}

	/**
	 * partialTicks is ignored here, so the vector follows only the current rotation; Minecraft
	 * interpolates between the previous and current tick's rotation, and the ray of m_19907_
	 * inherits that difference.
	 */
	public Vec3 m_20252_(float partialTicks) {
		double p = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(p), -Math.sin(p), Math.cos(yaw) * Math.cos(p));
	}

	public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
		Vec3 from = m_146892_();
		Vec3 to = from.m_82549_(m_20252_(partialTicks).m_82490_(distance));
		return level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean down) {
		shiftKeyDown = down;
	}

	/**
	 * The fire time is taken as given for every entity here, whereas Minecraft shortens it for
	 * living entities by their fire-protection enchantments.
	 */
	public void m_20254_(int seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public boolean m_6084_() {
		return !m_213877_();
	}

	public boolean m_213877_() {
		return removalReason != null;
	}

	public void m_142687_(RemovalReason reason) {
		if (removalReason == null) {
			removalReason = reason;
			invalidateCaps();
		}
	}

	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	// One game tick: motion with a plain drag, fire burning down.
	public void m_8119_() {
		if (deltaMovement.m_82556_() > 1.0E-7) {
			m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
			deltaMovement = deltaMovement.m_82490_(0.6);
			if (deltaMovement.m_82556_() < 1.0E-7)
				deltaMovement = Vec3.f_82478_;
		}
		if (remainingFireTicks > 0) {
			if (remainingFireTicks % 20 == 0 && !level.f_46443_)
				m_6469_(new DamageSource("onFire", null, null), 1.0F);
			remainingFireTicks--;
		}
	}

	public Component m_7755_() {
		return Component.m_237115_(type.m_20675_());
	}

	// Forge
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public enum RemovalReason {
		KILLED, DISCARDED
	}
}
