// Stand-in for Minecraft's NBTTagInt: an int tag, id 3.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase {
	public NBTTagInt(int data) {
		this.data = data;
	}
	
	byte getId() {
		return 3;
	}
	
	void write(DataOutput out) throws IOException {
		out.writeInt(this.data);
	}
	
	void read(DataInput in) throws IOException {
		this.data = in.readInt();
	}
	int data;
}
