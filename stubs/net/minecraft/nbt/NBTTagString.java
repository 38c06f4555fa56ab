// Stand-in for Minecraft's NBTTagString: a string tag, id 8.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
	public NBTTagString(String data) {
		this.data = data;
	}
	
	byte getId() {
		return 8;
	}
	
	void write(DataOutput out) throws IOException {
		out.writeUTF(this.data);
	}
	
	void read(DataInput in) throws IOException {
		this.data = in.readUTF();
	}
	String data;
}
