/*
 * Keeps the config state for one side. preInit sets the config file path and then builds the
 * StatsManager. getConfig reads the NBT compound from that file once and caches it, and saveConfig
 * writes the cached compound back to the same path. The init and postInit hooks do nothing here.
 */
package com.welrino.yampst.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class CommonProxy {
	public CommonProxy() {
	}
	
	/**
	 * Later calls return the cached compound, so changes to it stay in memory until saveConfig; a
	 * missing file gives an empty compound.
	 */
	public NBTTagCompound getConfig() throws IOException {
		if(this.config == null) {
			if(this.getConfigFile().exists()) {
				FileInputStream fis = new FileInputStream(this.getConfigFile());
				this.setConfig(CompressedStreamTools.func_74796_a(fis));
			} else {
				this.setConfig(new NBTTagCompound());
			}
		}
		return this.config;
	}
	
	public void setConfig(NBTTagCompound nbt) {
		this.config = nbt;
	}
	
	File getConfigFile() {
		return this.confFile;
	}
	
	void setConfigFile(File f) {
		this.confFile = f;
	}
	
	void setStatsManager(StatsManager s) {
		this.statsManager = s;
	}
	
	public StatsManager getStatsManager() {
		return this.statsManager;
	}
	
	public void init(FMLInitializationEvent e) {
	}
	
	public void postInit(FMLPostInitializationEvent e) {
	}
	
	public void preInit(FMLPreInitializationEvent e) {
		// Set before the StatsManager is built, because its constructor reads and may save the
		// config through this proxy.
		this.setConfigFile(new File(e.getModConfigurationDirectory(), "YAMPST.nbt"));
		this.setStatsManager(new StatsManager());
	}
	
	public void saveConfig() throws IOException {
		FileOutputStream fos = new FileOutputStream(this.getConfigFile());
		CompressedStreamTools.func_74799_a(this.getConfig(), fos);
	}
	File confFile;
	NBTTagCompound config = null;
	StatsManager statsManager;
}
