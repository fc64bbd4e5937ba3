// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.collections.Map): written from its callers in this project.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A map that keeps its keys in the order they were put. */
public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	/** Returns the value that the key had before, or null. */
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	/** Returns null when the key is absent. */
	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}
}
