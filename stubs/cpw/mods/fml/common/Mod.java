// Stand-in for FML's @Mod annotation, which marks a mod's main class.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
	String modid();
	
	String name();
	
	String version();
	
	/**
	 * Marks a method that FML calls in the loading phase of its parameter's event.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventHandler {
	}
	
	/**
	 * Marks the field that FML fills with the mod's object.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Instance {
		String value();
	}
}
