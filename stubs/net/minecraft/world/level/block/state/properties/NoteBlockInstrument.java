// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.NoteBlockInstrument (not the game): note block sounds.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum NoteBlockInstrument implements StringRepresentable {
	HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE;

	@Override
	public String m_7912_() {
		return name().toLowerCase();
	}
}
