/*
 * Reports usage statistics for the mod pack by posting an HTTP form to a fixed collection
 * endpoint. The constructor checks the saved config to see whether this Minecraft and pack version
 * pair is new on this side. If it is, it records the pair and shows a privacy notice. It then
 * arranges posting: an hourly daemon timer on the server and, on both sides, a shutdown hook that
 * first looks for a fresh crash report. post() updates uptime and launch flags and applies the
 * privacy setting before post(String) builds and sends the request.
 */
package com.welrino.yampst.common;

import com.welrino.yampst.YAMPST;
import com.welrino.yampst.client.ClientProxy;

import cpw.mods.fml.common.FMLLog;

import info.varden.yampst.WorldJoinMessageHook;
import info.varden.yampst.tracker.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

import org.apache.logging.log4j.Level;

public final class StatsManager {
	
	/**
	 * Runs at JVM exit: looks for a crash report written within the last ten seconds, stores it in
	 * the manager's crash field or clears that field, then makes a final post.
	 */
	class ShutdownThread extends Thread {
		ShutdownThread(StatsManager s) {
			this.s = s;
		}
		
		@Override
		public void run() {
			long now = System.currentTimeMillis();
			System.out.println("[YAMPST] Shutdown detected, commencing statistics dump");
			boolean crashed = false;
			String log = null;
			
			try {
				File f;
				
				// On the client, crash reports are looked up under a directory taken from the
				// Minecraft instance; the server uses crash-reports in the working directory.
				if(s.side.equals("client")) {
					f = new File(Minecraft.func_71410_x().field_71412_D, "crash-reports");
				} else {
					f = new File(".", "crash-reports");
				}
				
				if(f.exists()) {
					// Each recent file overwrites log, so with several matches the last one in
					// listing order is the one sent.
					for(File file : f.listFiles()) {
						if(file.lastModified() >= (now - 10000)) { // Was modified less than 10 seconds before the shutdown
							crashed = true;
							// The \A delimiter matches only at the start of input, so next()
							// returns the whole file as one token.
							Scanner scanner = new Scanner(file).useDelimiter("\\A");
							log = scanner.hasNext() ? scanner.next() : "Unable to read crash report from file system!";
							scanner.close();
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			if(crashed) {
				this.s.crash = log;
			} else {
				this.s.crash = null;
			}
			
			try {
				this.s.post();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		StatsManager s;
	}
	
	/**
	 * Scheduled only on the server. A failed post is logged rather than thrown, because an
	 * uncaught exception would end the timer's thread.
	 */
	class TimerTaskHourly extends TimerTask {
		TimerTaskHourly(StatsManager s) {
			this.s = s;
		}
		
		@Override
		public void run() {
			try {
				this.s.post();
			} catch(Exception e) {
				FMLLog.log(Level.INFO, "YAMPST has encountered a critical error, and was unable to post the statistics to " + StatsManager.URL + ".  Please send this report to your modpack developer");
				e.printStackTrace();
			}
		}
		StatsManager s;
	}
	
	// Privacy settings:
	// 0 = record and post everything
	// 1 = don't send actual crash report
	// 2 = don't do anything or send anything.
	
	StatsManager() {
		
		FMLLog.log(Level.INFO, "Initializing statistics tracker");
		
		this.install = true; // Set default to statistics tracked as new installation
		this.side = (YAMPST.proxy instanceof ClientProxy) ? "client" : "server";
		
		// Determine installation type
		try {
			this.privacySetting = YAMPST.proxy.getConfig().func_74762_e("privacySetting");
			NBTTagCompound packList = YAMPST.proxy.getConfig().func_74775_l(this.side).func_74775_l("packList");
			// A version pair counts as seen when any stored entry matches, for example Minecraft
			// 1.7.10 with pack 2.0 is looked up as the string "1.7.10-2.0".
			if(packList.func_74764_b(Tracker.getTrackerID())) {
				NBTTagList versionList = packList.func_74775_l(Tracker.getTrackerID()).func_150295_c("versions", 8);
				for(int i = 0; i < versionList.func_74745_c(); ++i) {
					if(versionList.func_150307_f(i).equals(Tracker.getMinecraftVersion() + "-" + Tracker.getModPackVersion())) {
						install = false;
					}
				}
			}
			// This is the first run of this version pair on this side. Its key is appended to the
			// tracker's version list and the config is saved, so later starts treat it as known.
			if(this.install) {
				NBTTagCompound trackerTag = packList.func_74775_l(Tracker.getTrackerID());
				NBTTagList versionsTag = trackerTag.func_150295_c("versions", 8);
				versionsTag.func_74742_a(new NBTTagString(Tracker.getMinecraftVersion() + "-" + Tracker.getModPackVersion()));
				trackerTag.func_74782_a("versions", versionsTag);
				packList.func_74782_a(Tracker.getTrackerID(), trackerTag);
				YAMPST.proxy.getConfig().func_74782_a(this.side, new NBTTagCompound() {
					{
						func_74782_a("packList", packList);
					}
				});
				YAMPST.proxy.getConfig().func_74768_a("privacySetting", this.privacySetting);
				YAMPST.proxy.saveConfig();
				String strPrivacy = "\u00a7e" + Tracker.getPackName() + "\u00a7r uses YAMPST to collect statistics and crashes from the mod pack to help improve your experience in the future. If you're curious as to how YAMPST operates, or wish to opt out, do not hesitate to check out our privacy policy at \u00a7n\u00a7bhttp://stats-tracker.example/privacy.php";
				if(this.side.equals("client")) {
					WorldJoinMessageHook privacyMessage = new WorldJoinMessageHook(strPrivacy);
					privacyMessage.register();
				} else {
					// Strips each section-sign formatting code, such as §e, together with the
					// character after it, so the server log gets the plain message.
					FMLLog.info(strPrivacy.replaceAll("\\xA7[A-Za-z0-9]", ""));
				}
			}
		} catch(IOException e) {
			// The constructor carries on after a config failure and keeps whatever privacySetting
			// was read so far.
			e.printStackTrace();
		}
		
		// Adjust behavior based on privacy settings
		switch(this.privacySetting) {
			case 1:
				System.out.println("[YAMPST] Crash reports will not be posted due to privacy setting 1 in configuration! The mod pack creator will know that a crash has occurred, but will not know any further details about the crash except the mod pack version, Minecraft version and that the crash happened on a " + this.side + ".");
				break;
			case 2:
				System.out.println("[YAMPST] No statistics will posted due to privacy setting 2 in configuration!");
				break;
		}
		
		// Initialize other variables
		this.startTime = System.currentTimeMillis();
		this.firstLaunch = true;
		
		if(YAMPST.proxy instanceof ClientProxy) {
			FMLLog.log(Level.INFO, "Client installation detected");
		} else {
			FMLLog.log(Level.INFO, "Server installation detected");
			// A daemon timer, so it does not keep the JVM alive; the first post comes after one
			// hour, then one every hour.
			this.timer = new Timer(true);
			this.timer.scheduleAtFixedRate(new TimerTaskHourly(this), StatsManager.hourInMilliseconds, StatsManager.hourInMilliseconds);
			FMLLog.getLogger().log(Level.INFO, "Timer has begun");
		}
		
		FMLLog.log(Level.INFO, "Adding shutdown hook");
		// Registered on both sides, so the client posts only at shutdown while the server also
		// posts hourly.
		Runtime.getRuntime().addShutdownHook(new ShutdownThread(this));
	}
	
	public void setPrivacyLevel(int privacySetting) {
		this.privacySetting = privacySetting;
	}
	
	void post() throws Exception {
		if(this.privacySetting == 2) {
			System.out.println("[YAMPST] Statistics dump aborted due to privacy setting.");
			return;
		}
		
		long now = System.currentTimeMillis();
		// Uptime is whole seconds since construction or the previous post, for example startTime
		// 1,000,000 and now 4,600,000 give 3600. Resetting startTime makes each post cover only
		// its own interval.
		this.uptime = (now - this.startTime) / 1000;
		this.startTime = now;
		
		String launch;
		// Only the first post sends launch=1 with the install flag decided at startup; later posts
		// send launch=0 and install=0.
		if(this.firstLaunch) {
			this.firstLaunch = false;
			launch = "1";
		} else {
			launch = "0";
			this.install = false;
		}
		
		System.out.println("[YAMPST] Dumping stats!");
		this.post(launch);
	}
	
	/**
	 * Builds a form-encoded POST from the Tracker values and this manager's state, sends it with
	 * the API key header and logs the server's reply.
	 */
	void post(String launch) throws NullPointerException, IOException {
		
		// Create connection
		URL url = new URL(StatsManager.URL);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		
		// Pack parameters for POST.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("mcversion", Tracker.getMinecraftVersion());
		params.put("version", Tracker.getModPackVersion());
		params.put("trackid", Tracker.getTrackerID());
		params.put("platform", this.side);
		params.put("install", (this.install) ? "1" : "0");
		params.put("launch", launch);
		params.put("uptime", this.uptime);
		
		// Set up connection stuff
		connection.setRequestMethod("POST");
		connection.setRequestProperty("X-Api-Key", Tracker.getAPIKey());
		connection.setDoOutput(true);
		
		// Check for crash report
		try {
			if(this.crash != null) {
				System.out.println("[YAMPST] Crash detected!");
				// Settings of 0 and below send the full report; any higher setting sends only a
				// placeholder that names the side that crashed.
				if(this.privacySetting <= 0) {
					params.put("crash", this.crash);
				} else {
					System.out.println("[YAMPST] The original crash report will not be uploaded; a placeholder text will be sent instead to notify the mod pack creator that a crash has occurred.");
					params.put("crash", "A " + this.side + " crashed, but the privacy setting in YAMPST's configuration file for this " + this.side + " prevented the crash log from being uploaded.");
				}
			}
		} catch(NullPointerException e) {
			params.remove("crash");
			e.printStackTrace();
		}
		
		// Save POST data as a byte array
		StringBuilder postData = new StringBuilder();
		for(Map.Entry<String, Object> param : params.entrySet()) {
			// An ampersand goes before every pair except the first, giving for example
			// mcversion=1.7.10&version=2.0; keys and values are URL-encoded as UTF-8.
			if(postData.length() != 0) {
				postData.append('&');
			}
			postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
			postData.append('=');
			postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		byte[] postDataBytes = postData.toString().getBytes("UTF-8");
		connection.getOutputStream().write(postDataBytes);
		
		System.out.println("[YAMPST] Sending POST to YAMPST server");
		
		System.out.println("[YAMPST] Response code : " + connection.getResponseCode());
		
		Reader in;
		if(connection.getResponseCode() == 200) {
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		} else {
			in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
		}
		String response = "";
		int ch;
		while((ch = in.read()) >= 0) {
			response += (char) ch;
		}
		FMLLog.log(Level.INFO, response);
		
	}
	boolean install;
	Long uptime;
	boolean firstLaunch;
	long startTime;
	String side;
	Timer timer;
	/**
	 * Set by the shutdown thread before its final post; null means there is no crash to report.
	 */
	String crash;
	// Stays 2, posting nothing, if a config file exists but cannot be read.
	int privacySetting = 2;
	/**
	 * 60 × 60 × 1000 ms, used as both the first delay and the period of the hourly timer.
	 */
	static final long hourInMilliseconds = 3600000L;
	static final String URL = "http://api.stats-tracker.example/collection/v1.php";
}
