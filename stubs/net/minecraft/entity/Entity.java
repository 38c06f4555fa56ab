// Stand-in for Minecraft's Entity: anything in a world.
package net.minecraft.entity;

public class Entity {
}
