// Stand-in for the ToggleWifiData B4A library (tillekesoft.b4a.ToggleWifiData.ToggleWifiData): written from its callers in this project.
package tillekesoft.b4a.ToggleWifiData;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

/** Reads and switches the Wi-Fi radio through WifiManager. */
public class ToggleWifiData {
	private WifiManager wifi;

	public void Initialize(BA ba) {
		wifi = (WifiManager) ba.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWIFI_enabled() {
		return wifi.isWifiEnabled();
	}

	@SuppressWarnings("deprecation")
	public void toggleWIFI() {
		wifi.setWifiEnabled(!wifi.isWifiEnabled());
	}
}
