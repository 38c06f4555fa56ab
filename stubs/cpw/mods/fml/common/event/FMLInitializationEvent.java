// Stand-in for FML's FMLInitializationEvent: the second loading phase.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
