package org.bukkit;

/** Stand-in of Bukkit's chat colours: the colours the plug-in uses. */
public enum ChatColor {
	DARK_RED('4');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] {COLOR_CHAR, code});
	}
}
