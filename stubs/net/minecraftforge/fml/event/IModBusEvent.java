// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent (not the game): marks events posted on the MOD bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
