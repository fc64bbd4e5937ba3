// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.ServiceHelper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.app.Service;

/** Per-service helper; a plain started service needs no extra set-up here. */
public class ServiceHelper {
	public static void init() {
	}

	public ServiceHelper(Service service) {
	}
}
