package com.sytenia.wireless_conversation;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import org.junit.Test;

public class SmokeTest extends AppTestBase {
	@Test
	public void sendAndReceive() throws Exception {
		writeSettings("Username", "ann");
		startMain(null);
		DatagramSocket p = peer("127.0.0.9", 9999);
		main.mostCurrent._txtbox.setText("hello");
		((android.view.View) main.mostCurrent._panelc.getObject()).toString();
		main._go_click();
		String got = receive(p);
		assertTrue(got, got.startsWith("user=ann#;#msg=hello#;#"));
		assertEquals(1, bubbles().size());
		System.out.println(rows());
	}

	@Test
	public void again() throws Exception {
		startMain(null);
		DatagramSocket p = peer("127.0.0.77", 5555);
		send(p, DEVICE_IP, "user=bob#;#msg=hi#;#date_sent=x#;#code=12#;#");
		await(() -> rows().size() == 1);
		System.out.println(rows());
		assertEquals(1, bubbles().size());
	}
}
