// Stand-in for Minecraft's client game: the game folder and the player.
package net.minecraft.client;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
	public static Minecraft func_71410_x() {
		return Minecraft.instance;
	}
	/** The game folder: the working directory. */
	public File field_71412_D = new File(".");
	/** The player: null until a world is joined. */
	public EntityPlayer field_71439_g;
	static final Minecraft instance = new Minecraft();
}
