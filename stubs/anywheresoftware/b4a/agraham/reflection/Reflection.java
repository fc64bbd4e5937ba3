// Stand-in for the B4A Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): written from its callers in this project.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

/**
 * Calls methods of Target by name. Parameter types are given by name ("java.lang.String",
 * "java.lang.int", "java.lang.boolean"); string arguments are converted to primitive types.
 */
public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	public Object RunMethod2(String method, String arg, String typeName) throws Exception {
		return RunMethod4(method, new Object[] { arg }, new String[] { typeName });
	}

	public Object RunMethod4(String method, Object[] args, String[] typeNames) throws Exception {
		Class<?>[] types = new Class<?>[typeNames.length];
		Object[] values = new Object[args.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = typeOf(typeNames[i]);
			values[i] = args[i];
			if (args[i] instanceof String && types[i] == int.class)
				values[i] = Integer.parseInt((String) args[i]);
			else if (args[i] instanceof String && types[i] == boolean.class)
				values[i] = Boolean.parseBoolean((String) args[i]);
		}
		Method m = findMethod(Target.getClass(), method, types);
		m.setAccessible(true);
		try {
			return m.invoke(Target, values);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		if (name.equals("java.lang.int"))
			return int.class;
		if (name.equals("java.lang.boolean"))
			return boolean.class;
		return Class.forName(name);
	}

	/** The method as declared by the class or its nearest superclass (the class itself may not be public). */
	private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, types);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}
}
