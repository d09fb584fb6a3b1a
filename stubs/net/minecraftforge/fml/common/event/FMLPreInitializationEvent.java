// Stand-in for Forge's FMLPreInitializationEvent: an empty lifecycle event.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Empty here; Forge's event also gives the mod's log and config folder.
 */
public class FMLPreInitializationEvent extends Event {
}
