// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (not the game): client setup on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
