// Stand-in for FML's EventBus: hands each posted event to the registered objects that take it.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	public void register(Object target) {
		this.targets.add(target);
	}
	
	public void unregister(Object target) {
		this.targets.remove(target);
	}
	
	/**
	 * Calls each registered @SubscribeEvent method whose parameter takes the event.
	 */
	public void post(Object event) throws Exception {
		for(Object target : this.targets) {
			for(Method m : target.getClass().getMethods()) {
				if(m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(target, event);
				}
			}
		}
	}
	final List<Object> targets = new CopyOnWriteArrayList<Object>();
}
