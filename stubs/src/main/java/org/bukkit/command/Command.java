package org.bukkit.command;

/** Stand-in of Bukkit's Command. */
public abstract class Command {
	private final String name;
	private final String usageMessage;

	/**
	 * Bukkit's Command has no such two-argument constructor.
	 */
	protected Command(String name, String usageMessage) {
		this.name = name;
		this.usageMessage = usageMessage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usageMessage;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
