// Stand-in for FML's FMLLog: FML's log4j logger, whose INFO lines reach the console.
package cpw.mods.fml.common;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class FMLLog {
	public static void log(Level level, String message) {
		FMLLog.logger.log(level, message);
	}
	
	public static void info(String message) {
		FMLLog.logger.info(message);
	}
	
	public static Logger getLogger() {
		return FMLLog.logger;
	}
	static {
		// Keeps log4j running through shutdown, so that lines logged by shutdown hooks still show.
		System.setProperty("log4j2.shutdownHookEnabled", "false");
		Configurator.setLevel("FML", Level.INFO);
	}
	static final Logger logger = LogManager.getLogger("FML");
}
