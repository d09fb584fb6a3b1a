// Stand-in for Forge's FMLPostInitializationEvent: an empty lifecycle event.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class FMLPostInitializationEvent extends Event {
}
