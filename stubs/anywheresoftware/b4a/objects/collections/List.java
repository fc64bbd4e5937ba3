// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.collections.List): written from its callers in this project.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A list of objects. */
public class List extends AbsObjectWrapper<ArrayList<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}
}
