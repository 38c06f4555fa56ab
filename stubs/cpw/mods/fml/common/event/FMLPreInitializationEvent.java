// Stand-in for FML's FMLPreInitializationEvent: the first loading phase.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
	public FMLPreInitializationEvent(File configDir) {
		this.configDir = configDir;
	}
	
	public File getModConfigurationDirectory() {
		return this.configDir;
	}
	final File configDir;
}
