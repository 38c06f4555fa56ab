package info.varden.yampst;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * Shows a message in the client player's chat once, at the player's first world join after the hook
 * is registered.
 */
public class WorldJoinMessageHook {
	public WorldJoinMessageHook(String message) {
		this.message = message;
	}
	
	/**
	 * Puts the hook on Forge's event bus, where it waits for the player to join a world.
	 */
	public void register() {
		MinecraftForge.EVENT_BUS.register(this);
	}
	
	/**
	 * When the entity joining is the client's own player, sends the message to its chat and takes
	 * the hook off the bus.
	 */
	@SubscribeEvent
	public void onEntityJoinWorld(EntityJoinWorldEvent e) {
		// The player is null until the client has joined a world, so no entity matches before
		// then.
		EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
		if(e.entity == player) {
			player.func_145747_a(new ChatComponentText(this.message));
			// Leaving the bus makes the message show once; later joins by this player pass unseen.
			MinecraftForge.EVENT_BUS.unregister(this);
		}
	}
	String message;
}
