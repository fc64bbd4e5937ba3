// Stand-in for the B4A Network library (anywheresoftware.b4a.objects.SocketWrapper): written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {

	/** A UDP socket bound to a port on all addresses; each datagram raises event_PacketArrived(packet) on the main thread. */
	public static class UDPSocket {
		private DatagramSocket socket;

		public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws IOException {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(port));
			final DatagramSocket s = socket;
			final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
			Thread receiver = new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {
							DatagramPacket dp = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
							s.receive(dp);
							UDPPacket packet = new UDPPacket();
							packet.setObject(dp);
							ba.raiseEventFromDifferentThread(UDPSocket.this, event, packet);
						}
					} catch (IOException e) {
						// the socket was closed
					}
				}
			});
			receiver.setDaemon(true);
			receiver.start();
		}

		public boolean IsInitialized() {
			return socket != null;
		}

		public void Send(UDPPacket packet) throws IOException {
			socket.send(packet.getObject());
		}

		/** A datagram: the one to send, or one received (then HostAddress is the sender's). */
		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			public void Initialize(byte[] data, String host, int port) throws IOException {
				setObject(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
			}

			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}

			public String getHostAddress() {
				return getObject().getAddress().getHostAddress();
			}
		}
	}

	/** A TCP server socket bound to a port on all addresses. */
	public static class ServerSocketWrapper {
		private ServerSocket server;
		private BA ba;
		private boolean listening;

		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(port));
		}

		public boolean IsInitialized() {
			return server != null;
		}

		/**
		 * Accepts connections in the background. This app has no event_NewConnection sub, so each
		 * accepted connection is closed. Ends quietly when the server socket is closed.
		 */
		public void Listen() {
			if (listening)
				return;
			listening = true;
			final ServerSocket s = server;
			Thread acceptor = new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {
							Socket client = s.accept();
							client.close();
						}
					} catch (IOException e) {
						// the server socket was closed
					}
				}
			});
			acceptor.setDaemon(true);
			acceptor.start();
		}

		/** The address WifiManager reports for this device, or "127.0.0.1" when it has none. */
		@SuppressWarnings("deprecation")
		public String GetMyWifiIP() {
			Context context = ba != null ? ba.context : BA.applicationContext;
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = wifi.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "127.0.0.1";
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
		}
	}
}
