// Stand-in for Forge's EntityJoinWorldEvent: an entity joins a world.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;

public class EntityJoinWorldEvent {
	public EntityJoinWorldEvent(Entity entity) {
		this.entity = entity;
	}
	public final Entity entity;
}
