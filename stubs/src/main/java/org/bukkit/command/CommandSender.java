package org.bukkit.command;

import org.bukkit.ChatColor;

/** Stand-in of a Bukkit command sender; on its own it is the console. Every message is printed. */
public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Prints the message, its colour codes left out as on a plain console. */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll(ChatColor.COLOR_CHAR + ".", ""));
	}
}
