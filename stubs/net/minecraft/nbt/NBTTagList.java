// Stand-in for Minecraft's NBTTagList: a list of tags of one type, id 9.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
	/**
	 * Adds any tag, retyping the list; Minecraft drops one whose type differs from the list's.
	 */
	public void func_74742_a(NBTBase tag) {
		this.type = tag.getId();
		this.tags.add(tag);
	}
	
	public String func_150307_f(int i) {
		return ((NBTTagString) this.tags.get(i)).data;
	}
	
	public int func_74745_c() {
		return this.tags.size();
	}
	
	byte getId() {
		return 9;
	}
	
	void write(DataOutput out) throws IOException {
		out.writeByte(this.type);
		out.writeInt(this.tags.size());
		for(NBTBase tag : this.tags) {
			tag.write(out);
		}
	}
	
	void read(DataInput in) throws IOException {
		this.type = in.readByte();
		for(int i = in.readInt(); i > 0; --i) {
			NBTBase tag = NBTBase.create(this.type);
			tag.read(in);
			this.tags.add(tag);
		}
	}
	byte type = 0;
	final List<NBTBase> tags = new ArrayList<NBTBase>();
}
