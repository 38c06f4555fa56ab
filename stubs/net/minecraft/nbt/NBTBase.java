// Stand-in for Minecraft's NBTBase: the base of the NBT tags, each of which writes and reads its payload.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
	abstract byte getId();
	
	abstract void write(DataOutput out) throws IOException;
	
	abstract void read(DataInput in) throws IOException;
	
	/**
	 * Makes an empty tag of the type id given, to read its payload into.
	 */
	static NBTBase create(byte id) throws IOException {
		// Only four types here; Minecraft reads every tag type.
		switch(id) {
			case 3:
				return new NBTTagInt(0);
			case 8:
				return new NBTTagString("");
			case 9:
				return new NBTTagList();
			case 10:
				return new NBTTagCompound();
		}
		throw new IOException("Unknown NBT tag id " + id);
	}
}
