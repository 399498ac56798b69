package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/** Stand-in of Bukkit's BlockEvent. */
public abstract class BlockEvent extends Event {
	protected Block block;

	public BlockEvent(Block block) {
		this.block = block;
	}

	/**
	 * Overridable here, unlike Bukkit, where getBlock is final.
	 */
	public Block getBlock() {
		return block;
	}
}
