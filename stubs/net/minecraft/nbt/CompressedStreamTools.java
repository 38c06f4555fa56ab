// Stand-in for Minecraft's CompressedStreamTools: GZIP-compressed NBT files, with an unnamed compound at the root; both calls close the stream given.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
	public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
		try(InputStream given = in; DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
			NBTTagCompound root = new NBTTagCompound();
			// Root id unchecked here; Minecraft throws unless it is a compound.
			data.readByte();
			data.readUTF();
			root.read(data);
			return root;
		}
	}
	
	public static void func_74799_a(NBTTagCompound nbt, OutputStream out) throws IOException {
		try(OutputStream given = out; DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
			data.writeByte(nbt.getId());
			data.writeUTF("");
			nbt.write(data);
		}
	}
}
