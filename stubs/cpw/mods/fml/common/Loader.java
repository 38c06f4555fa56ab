// Stand-in for FML's Loader: Minecraft's version, and a main that loads one mod as Forge does.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class Loader {
	/**
	 * Loads the @Mod class args[1] on the side args[0] (server or client), joins a client's player to
	 * a world, then waits for a line or the end of standard input, as a server console does.
	 */
	public static void main(String[] args) throws Exception {
		boolean client = args[0].equals("client");
		Class<?> modClass = Class.forName(args[1]);
		Object mod = modClass.newInstance();
		for(Field f : modClass.getFields()) {
			SidedProxy proxy = f.getAnnotation(SidedProxy.class);
			if(proxy != null) {
				f.set(mod, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).newInstance());
			}
			if(f.isAnnotationPresent(Mod.Instance.class)) {
				f.set(mod, mod);
			}
		}
		File config = new File("config");
		config.mkdirs();
		for(Object event : new Object[] {new FMLPreInitializationEvent(config), new FMLInitializationEvent(), new FMLPostInitializationEvent()}) {
			for(Method m : modClass.getMethods()) {
				if(m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(mod, event);
				}
			}
		}
		if(client) {
			Minecraft.func_71410_x().field_71439_g = new EntityPlayer();
			MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(Minecraft.func_71410_x().field_71439_g));
		}
		int c;
		while((c = System.in.read()) >= 0 && c != '\n') {
		}
	}
	public static final String MC_VERSION = "1.7.10";
}
