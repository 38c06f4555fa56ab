/*
 * Registers the mod with the Forge Mod Loader and passes each lifecycle event (pre-init, init and
 * post-init) to the proxy chosen for the running side, so all real setup happens in the proxy.
 */
package com.welrino.yampst;

import com.welrino.yampst.common.CommonProxy;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.EventHandler;
import cpw.mods.fml.common.Mod.Instance;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = YAMPST.modID, name = "YAMPST", version = "1.1")
public final class YAMPST {
	@Instance(YAMPST.modID)
	public static YAMPST instance;
	@SidedProxy(clientSide = "com.welrino.yampst.client.ClientProxy", serverSide = "com.welrino.yampst.common.CommonProxy")
	public static CommonProxy proxy;
	@EventHandler
	public static void init(final FMLInitializationEvent e) {
		YAMPST.proxy.init(e);
	}
	@EventHandler
	public static void postInit(final FMLPostInitializationEvent e) {
		YAMPST.proxy.postInit(e);
	}
	@EventHandler
	public static void preInit(final FMLPreInitializationEvent e) {
		YAMPST.proxy.preInit(e);
	}
	public static final String modID = "yampst";
}
