// Stand-in for Minecraft's ChatComponentText: a chat message of plain text.
package net.minecraft.util;

public class ChatComponentText {
	public ChatComponentText(String text) {
		this.text = text;
	}
	
	public String func_150260_c() {
		return this.text;
	}
	final String text;
}
