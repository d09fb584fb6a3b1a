// Stand-in for Forge's Event: the base of everything posted on the event bus.
package net.minecraftforge.fml.common.eventhandler;

/**
 * No cancel or result state here, unlike Forge's Event.
 */
public class Event {
}
