/*
 * Generator energy buffer whose receiveEnergy returns 0. addEnergy adds only up to free space, so
 * 9,900 of 10,000 plus 500 adds 100, and setEnergy clamps its value to 0..capacity.
 */
package com.galvizo.block.entity;

import net.minecraftforge.energy.EnergyStorage;

public class ThermalGeneratorEnergyStorage extends EnergyStorage {
	public ThermalGeneratorEnergyStorage(int capacity, int maxExtract) {
		super(capacity, 0, maxExtract, 0);
	}

	@Override
	public int receiveEnergy(int toReceive, boolean simulate) {
		// Энергию в генератор не принимаем
		return 0;
	}

	public int addEnergy(int amount) {
		int accepted = Math.min(this.capacity - this.energy, amount);
		if (accepted <= 0)
			return 0;
		this.energy += accepted;
		return accepted;
	}

	public void setEnergy(int value) {
		this.energy = Math.max(0, Math.min(this.capacity, value));
	}
}
