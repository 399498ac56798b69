package org.bukkit.event;

/** Stand-in of Bukkit's Event: what the plugin manager hands to the listeners. */
public abstract class Event {
}
