// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone): written from its callers in this project.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

/**
 * This stub offers only the SDK version and wake locks, unlike the B4A Phone library, which has
 * many more members.
 */
public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Wake locks: KeepAlive keeps the screen on, PartialLock keeps the CPU running. */
	public static class PhoneWakeState {
		private PowerManager.WakeLock keepAlive;
		private PowerManager.WakeLock partial;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
			keepAlive = powerManager(ba).newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
			keepAlive.acquire();
		}

		public void PartialLock(BA ba) {
			ReleasePartialLock();
			partial = powerManager(ba).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
			partial.acquire();
		}

		public void ReleaseKeepAlive() {
			if (keepAlive != null && keepAlive.isHeld())
				keepAlive.release();
			keepAlive = null;
		}

		public void ReleasePartialLock() {
			if (partial != null && partial.isHeld())
				partial.release();
			partial = null;
		}

		private static PowerManager powerManager(BA ba) {
			return (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
		}
	}
}
