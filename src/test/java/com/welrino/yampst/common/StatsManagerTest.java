/*
 * Runs the mod's pre-initialization on a temporary config folder and checks what it posts, what it
 * saves in YAMPST.nbt and what it shows in chat. One local HttpServer, started once for the class,
 * receives the posts. It records each post's X-Api-Key header and body in posts, and answers with
 * the status in code. Both fields are static and never reset, so tests read only the newest entry
 * or compare counts.
 */
package com.welrino.yampst.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.welrino.yampst.YAMPST;
import com.welrino.yampst.client.ClientProxy;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatsManagerTest {
	@BeforeClass
	public static void startStatsServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The "\\A" delimiter makes the whole body one token. Each entry is "key body", e.g.
			// "example-key mcversion=1.7.10&...".
			StatsManagerTest.posts.add(exchange.getRequestHeaders().getFirst("X-Api-Key") + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// The length 3 matches the three bytes of "ok\n".
			exchange.sendResponseHeaders(StatsManagerTest.code, 3);
			exchange.getResponseBody().write("ok\n".getBytes());
			exchange.close();
		});
		server.start();
		// Pointing the JDK's http.proxyHost and http.proxyPort here sends plain http URL
		// connections to this server whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
	
	/**
	 * preInit reads YAMPST.proxy, so the proxy is set first; each launch starts from what is in
	 * tmp, so a second launch sees what the first saved.
	 */
	StatsManager launch(CommonProxy proxy) throws Exception {
		YAMPST.proxy = proxy;
		YAMPST.preInit(new FMLPreInitializationEvent(this.tmp.getRoot()));
		return proxy.getStatsManager();
	}
	
	void saveConfig(NBTTagCompound config) throws Exception {
		CompressedStreamTools.func_74799_a(config, new FileOutputStream(new File(this.tmp.getRoot(), "YAMPST.nbt")));
	}
	
	/**
	 * Throws if nothing has been posted yet in the whole run.
	 */
	String lastPost() {
		return StatsManagerTest.posts.get(StatsManagerTest.posts.size() - 1);
	}
	
	/**
	 * Stores a config whose server side lists only version "1.7.10-0.9" for example-pack, and
	 * expects install to be true once. The expected new entry is "1.7.10-1.0", the Minecraft
	 * version and the pack version joined by "-". After it is appended, the second launch gives
	 * install false.
	 */
	@Test
	public void newVersionIsInstallOnce() throws Exception {
		NBTTagList old = new NBTTagList();
		old.func_74742_a(new NBTTagString("1.7.10-0.9"));
		NBTTagCompound pack = new NBTTagCompound();
		pack.func_74782_a("versions", old);
		NBTTagCompound packList = new NBTTagCompound();
		packList.func_74782_a("example-pack", pack);
		NBTTagCompound side = new NBTTagCompound();
		side.func_74782_a("packList", packList);
		NBTTagCompound config = new NBTTagCompound();
		config.func_74782_a("server", side);
		this.saveConfig(config);
		assertTrue(this.launch(new CommonProxy()).install);
		config = CompressedStreamTools.func_74796_a(new FileInputStream(new File(this.tmp.getRoot(), "YAMPST.nbt")));
		// Type 8 asks for a list of string tags.
		NBTTagList versions = config.func_74775_l("server").func_74775_l("packList").func_74775_l("example-pack").func_150295_c("versions", 8);
		assertEquals(2, versions.func_74745_c());
		assertEquals("1.7.10-0.9", versions.func_150307_f(0));
		assertEquals("1.7.10-1.0", versions.func_150307_f(1));
		assertFalse(this.launch(new CommonProxy()).install);
	}
	
	@Test
	public void postsLaunchThenHourly() throws Exception {
		StatsManager stats = this.launch(new CommonProxy());
		stats.post();
		assertEquals("example-key mcversion=1.7.10&version=1.0&trackid=example-pack&platform=server&install=1&launch=1&uptime=0", this.lastPost());
		// Moving the start back 5,400,000 ms (90 minutes) makes the hourly post report uptime=5400
		// seconds.
		stats.startTime -= 5400000;
		stats.new TimerTaskHourly(stats).run();
		assertTrue(this.lastPost().endsWith("&install=0&launch=0&uptime=5400"));
		// A 403 answer must not make post() throw. The finally restores 200 because code is shared
		// with the other tests.
		StatsManagerTest.code = 403;
		try {
			stats.post();
		} finally {
			StatsManagerTest.code = 200;
		}
	}
	
	/**
	 * Form encoding turns "Boom & bust" into "Boom+%26+bust". Privacy level 1 swaps the report
	 * text for a notice, and a report last changed a minute ago is expected to be left out.
	 */
	@Test
	public void shutdownPostsFreshCrashReport() throws Exception {
		// The client proxy looks for crash-reports under this game folder.
		Minecraft.func_71410_x().field_71412_D = this.tmp.getRoot();
		StatsManager stats = this.launch(new ClientProxy());
		File report = new File(this.tmp.newFolder("crash-reports"), "crash.txt");
		Files.write(report.toPath(), "Boom & bust".getBytes());
		// run() is called directly, so no shutdown hook is needed.
		stats.new ShutdownThread(stats).run();
		assertTrue(this.lastPost().endsWith("&crash=Boom+%26+bust"));
		stats.setPrivacyLevel(1);
		stats.new ShutdownThread(stats).run();
		assertTrue(this.lastPost().contains("&crash=A+client+crashed%2C+but+the+privacy+setting"));
		report.setLastModified(System.currentTimeMillis() - 60000);
		stats.new ShutdownThread(stats).run();
		assertFalse(this.lastPost().contains("crash="));
	}
	
	/**
	 * With privacySetting 2, neither shutdown may post. The second launch reads a YAMPST.nbt that
	 * is not GZIP NBT, and launch() must still succeed.
	 */
	@Test
	public void privacyTwoPostsNothing() throws Exception {
		NBTTagCompound config = new NBTTagCompound();
		config.func_74768_a("privacySetting", 2);
		this.saveConfig(config);
		StatsManager stats = this.launch(new CommonProxy());
		int before = StatsManagerTest.posts.size();
		stats.new ShutdownThread(stats).run();
		Files.write(new File(this.tmp.getRoot(), "YAMPST.nbt").toPath(), "corrupt".getBytes());
		stats = this.launch(new CommonProxy());
		stats.new ShutdownThread(stats).run();
		assertEquals(before, StatsManagerTest.posts.size());
	}
	
	@Test
	public void clientShowsNoticeOnceAtPlayersJoin() throws Exception {
		Minecraft mc = Minecraft.func_71410_x();
		// Earlier launches' notices go to a player of their own.
		mc.field_71439_g = new EntityPlayer();
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(mc.field_71439_g));
		final List<String> chat = new ArrayList<String>();
		mc.field_71439_g = new EntityPlayer() {
			@Override
			public void func_145747_a(ChatComponentText message) {
				chat.add(message.func_150260_c());
			}
		};
		StatsManager stats = this.launch(new ClientProxy());
		stats.post();
		assertTrue(this.lastPost().contains("&platform=client&"));
		// Joins by other entities must not show the notice.
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(new Entity()));
		assertEquals(0, chat.size());
		// Two joins give one message because the hook leaves the bus after the first.
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(mc.field_71439_g));
		MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(mc.field_71439_g));
		assertEquals(1, chat.size());
		assertTrue(chat.get(0).startsWith("\u00a7eExample Pack\u00a7r uses YAMPST"));
	}
	/**
	 * A fresh folder is made for each test and deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	static int code = 200;
	static final List<String> posts = new ArrayList<String>();
}
