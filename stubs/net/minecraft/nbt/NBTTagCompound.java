// Stand-in for Minecraft's NBTTagCompound: named tags, id 10; a missing key gives 0 or a new empty tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
	public int func_74762_e(String key) {
		NBTBase tag = this.tags.get(key);
		return tag instanceof NBTTagInt ? ((NBTTagInt) tag).data : 0;
	}
	
	public void func_74768_a(String key, int value) {
		this.tags.put(key, new NBTTagInt(value));
	}
	
	public NBTTagCompound func_74775_l(String key) {
		NBTBase tag = this.tags.get(key);
		return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
	}
	
	public boolean func_74764_b(String key) {
		return this.tags.containsKey(key);
	}
	
	/**
	 * A stored empty list whose type differs gives a new list here, where Minecraft returns the
	 * stored one.
	 */
	public NBTTagList func_150295_c(String key, int type) {
		NBTBase tag = this.tags.get(key);
		return tag instanceof NBTTagList && ((NBTTagList) tag).type == type ? (NBTTagList) tag : new NBTTagList();
	}
	
	public void func_74782_a(String key, NBTBase tag) {
		this.tags.put(key, tag);
	}
	
	byte getId() {
		return 10;
	}
	
	void write(DataOutput out) throws IOException {
		for(Map.Entry<String, NBTBase> entry : this.tags.entrySet()) {
			out.writeByte(entry.getValue().getId());
			out.writeUTF(entry.getKey());
			entry.getValue().write(out);
		}
		out.writeByte(0);
	}
	
	void read(DataInput in) throws IOException {
		byte id;
		while((id = in.readByte()) != 0) {
			String key = in.readUTF();
			NBTBase tag = NBTBase.create(id);
			tag.read(in);
			this.tags.put(key, tag);
		}
	}
	final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();
}
