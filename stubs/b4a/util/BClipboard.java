// Stand-in for the BClipboard B4A library (b4a.util.BClipboard): written from its callers in this project.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

/** Puts text on the system clipboard. */
public class BClipboard {
	public void setText(BA ba, String text) {
		ClipboardManager clipboard = (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
