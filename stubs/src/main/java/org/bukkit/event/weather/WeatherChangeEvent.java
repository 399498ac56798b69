package org.bukkit.event.weather;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in of Bukkit's WeatherChangeEvent: rain starting (true) or stopping (false). */
public class WeatherChangeEvent extends Event implements Cancellable {
	private final boolean to;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes the world whose weather changes.
	 */
	public WeatherChangeEvent(boolean to) {
		this.to = to;
	}

	public boolean toWeatherState() {
		return to;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
