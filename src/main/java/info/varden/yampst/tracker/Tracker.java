package info.varden.yampst.tracker;

import cpw.mods.fml.common.Loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The mod pack's details that every post carries: the pack maker sets them in tracker.properties,
 * beside this class.
 */
public final class Tracker {
	public static String getTrackerID() throws IOException {
		return Tracker.get("trackerID");
	}
	
	public static String getAPIKey() throws IOException {
		return Tracker.get("apiKey");
	}
	
	public static String getPackName() throws IOException {
		return Tracker.get("packName");
	}
	
	public static String getModPackVersion() throws IOException {
		return Tracker.get("modPackVersion");
	}
	
	public static String getMinecraftVersion() {
		return Loader.MC_VERSION;
	}
	
	/**
	 * Gives one setting of tracker.properties, which it reads on the first call.
	 */
	static synchronized String get(String key) throws IOException {
		// An empty set stands for not yet read, so a file with no settings is read again on every
		// call.
		if(Tracker.properties.isEmpty()) {
			// The name is relative to this class's package; a missing file gives a null stream, on
			// which load throws NullPointerException rather than IOException.
			try(InputStream in = Tracker.class.getResourceAsStream("tracker.properties")) {
				Tracker.properties.load(in);
			}
		}
		return Tracker.properties.getProperty(key);
	}
	static final Properties properties = new Properties();
}
