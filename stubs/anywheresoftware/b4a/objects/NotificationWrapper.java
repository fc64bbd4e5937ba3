// Stand-in for B4A's core runtime (anywheresoftware.b4a.objects.NotificationWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A status-bar notification that opens one of the app's activities when touched. */
public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	private static final String CHANNEL_ID = "notifications";
	private int number;

	public void Initialize() {
		setObject(Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(BA.applicationContext, CHANNEL_ID)
				: new Notification.Builder(BA.applicationContext));
	}

	public void setAutoCancel(boolean autoCancel) {
		getObject().setAutoCancel(autoCancel);
	}

	/** name is a drawable resource of the app, such as "icon". */
	public void setIcon(String name) {
		getObject().setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName));
	}

	/** activity is a module name such as "main", or the activity's class. */
	public void SetInfo(BA ba, String title, String body, Object activity) throws ClassNotFoundException {
		Class<?> cls = activity instanceof Class ? (Class<?>) activity
				: Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul));
		PendingIntent open = PendingIntent.getActivity(ba.context, 0, new Intent(ba.context, cls),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		getObject().setContentTitle(title).setContentText(body).setContentIntent(open);
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		getObject().setNumber(number);
	}

	public void Notify(int id) {
		NotificationManager manager = manager();
		if (Build.VERSION.SDK_INT >= 26)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(id, getObject().build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
