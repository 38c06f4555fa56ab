// Stand-in for Minecraft's EntityPlayer: a player, whose chat is the console here.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.util.ChatComponentText;

public class EntityPlayer extends Entity {
	/**
	 * Shows the message in the player's chat: prints it on the console.
	 */
	public void func_145747_a(ChatComponentText message) {
		System.out.println("[CHAT] " + message.func_150260_c());
	}
}
