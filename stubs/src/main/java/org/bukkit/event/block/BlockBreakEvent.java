package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in of Bukkit's BlockBreakEvent: fired before the block is broken. */
public class BlockBreakEvent extends BlockEvent {
	public BlockBreakEvent(Block block) {
		super(block);
	}
}
