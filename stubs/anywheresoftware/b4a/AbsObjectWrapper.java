// Stand-in for B4A's core runtime (anywheresoftware.b4a.AbsObjectWrapper): written from its callers in this project.
package anywheresoftware.b4a;

/** Holds one Android object; B4A types are thin wrappers over it. */
public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
		((AbsObjectWrapper<Object>) wrapper).setObject(object);
		return wrapper;
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}
}
