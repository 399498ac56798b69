package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in of Bukkit's BlockPlaceEvent: fired once the block is placed. */
public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block placedBlock) {
		super(placedBlock);
	}

	public Block getBlockPlaced() {
		return getBlock();
	}
}
