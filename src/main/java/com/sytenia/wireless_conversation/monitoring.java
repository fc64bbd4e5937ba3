/*
 * Keeps a local-network UDP chat running in the background on Android. On start it opens a UDP
 * socket on port 9999, registers phone events, and holds a Wi-Fi lock and a partial wake lock.
 * When Wi-Fi connects, it announces itself to every host of the /24 subnet. Incoming packets are
 * split into TERM_CHAR-separated key=value fields, checked for duplicates in the SQLite messages
 * table, then either answered or stored and shown as a notification. State lives in static fields
 * and in the main and settings_frm modules reached through mostCurrent, so onCreate must have
 * created processBA first.
 */
package com.sytenia.wireless_conversation;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class monitoring extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service, wrapping the original intent in the
	 * "b4a_internal_intent" extra so handleStart can unwrap it.
	 */
	public static class monitoring_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, monitoring.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below read other modules'
     * fields through it, so they rely on the service being alive.
     */
    static monitoring mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return monitoring.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// Process-wide setup runs once per process; a later re-creation of the service reuses
		// processBA and only attaches a new ServiceHelper.
		if (processBA == null) {
		processBA = new BA(this, null, null, "com.sytenia.wireless_conversation", "com.sytenia.wireless_conversation.monitoring");
        try {
            // Reflectively calls initializeProcessGlobals on this package's main class; any
            // failure aborts creation with a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Fills processBA.htSubs, which handleStart searches by sub name.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
         _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sytenia.wireless_conversation.monitoring", processBA, _service);
		}
        BA.LogInfo("** Service (monitoring) Create **");
		processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}

    @Override 
   	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
   		// START_STICKY asks Android to recreate the service after it is killed; handleStart must
   		// then cope with a null intent.
   		return android.app.Service.START_STICKY;
   	}
   	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (monitoring) Start **");
    	// Raises service_start only if that sub exists; with a parameter it gets the receiver's
    	// unwrapped intent, or else the start intent itself, and the wrapper stays uninitialized
    	// when the intent is null.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
				if (intent != null) {
					if (intent.hasExtra("b4a_internal_intent"))
						iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
					else
						iw.setObject(intent);
				}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (monitoring) Destroy **");
		// _service_destroy runs here, before processBA.service and mostCurrent are cleared, so it
		// can still reach main.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _usocket = null;
public main _main = null;
public settings_frm _settings_frm = null;
public about_frm _about_frm = null;
public static anywheresoftware.b4a.phone.PhoneEvents _phone_events = null;
public static Object _wifilock = null;
public static anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
/**
 * The same port is used for listening and for sending.
 */
public static int _port = 0;
/**
 * Next row id for an insert, recomputed for each packet.
 */
public static int _last_id = 0;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public static String _chat_db = "";
public static String _dir_file = "";
public static String  _acquirelock() throws Exception{
// Works only after _service_create has replaced the placeholder Object with a real WifiManager
// lock.
_r.Target = _wifilock;
_r.RunMethod("acquire");
return "";
}
// Extracts the value of "field_name=" up to the next TERM_CHAR (or the end of data when none follows), or "" if the field is absent.
public static String  _get_info(String _data,String _field_name) throws Exception{
String _ret = "";
String _extracted = "";
int _end = 0;
_ret = "";
if (_data.contains(_field_name+"=")) { 
_extracted = "";
// The search for the terminator starts at the field, so the value ends at the first TERM_CHAR
// after it. With data "user=Ann|msg=hi|", "|" as TERM_CHAR and field "msg", the field starts at 9,
// end is 15, the substring is "msg=hi" and the result is "hi".
_end = _data.indexOf(mostCurrent._main._term_char,_data.indexOf(_field_name+"="));
if (_end < 0) { 
_end = _data.length();};
_extracted = _data.substring(_data.indexOf(_field_name+"="),_end);
_extracted = _extracted.replace(mostCurrent._main._term_char,"").replace(_field_name+"=","");
_ret = _extracted;
 }else {
_ret = "";
 };
return _ret;
}
public static String  _phone_events_connectivitychanged(String _networktype,String _networkstate,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
String _extracted_clear_time = "";
String _broadcast_str = "";
String _ippref = "";
int _lastdot = 0;
// Only a transition to connected Wi-Fi triggers the announcement; every other network change is
// ignored.
if ((_networkstate.equals("CONNECTED")) && (_networktype.equals("WIFI"))) { 
mostCurrent._main._iporg = mostCurrent._main._mylan.GetMyWifiIP();
mostCurrent._main._ipint = mostCurrent._main._subnet_of(mostCurrent._main._iporg);
// No address yet: no subnet to send to
if ((mostCurrent._main._ipint).equals("")) { 
if (true) return "";};
_lastdot = mostCurrent._main._ipint.lastIndexOf(".");
_extracted_clear_time = "";
// Reloads the settings file into settings_frm's shared map, so later packet handling sees the same
// clear_time that is announced here.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._dir_file,mostCurrent._main._setting_file)) { 
mostCurrent._settings_frm._settings_map = anywheresoftware.b4a.keywords.Common.File.ReadMap(mostCurrent._main._dir_file,mostCurrent._main._setting_file);
if ((mostCurrent._settings_frm._settings_map.ContainsKey("clear_time"))) { 
_extracted_clear_time = BA.ObjectToString(mostCurrent._settings_frm._settings_map.Get((Object)("clear_time")));
 };
 };
// _usocket_packetarrived recognises an announcement by this exact prefix, up to and including
// "clear_time=".
_broadcast_str = mostCurrent._main._term_char+"Special_Message"+mostCurrent._main._term_char+"company=galaxy"+mostCurrent._main._term_char+"app=wireless_conversation"+mostCurrent._main._term_char+"signal=i_am_alive"+mostCurrent._main._term_char+"clear_time="+_extracted_clear_time+mostCurrent._main._term_char;
_ippref = mostCurrent._main._ipint.substring(0, _lastdot) + ".";
// Announce presence to every host of the local /24 network, then to the broadcast address
{
final int step27 = 1;
final int limit27 = (int) (254);
for (int _i = (int) (1) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i += step27) {
// NumberFormat with no decimals produces plain integers, so the targets run from prefix.1 to
// prefix.254.
_sendstring(_ippref+anywheresoftware.b4a.keywords.Common.NumberFormat(_i,(int) (1),(int) (0)),_port,_broadcast_str);
 }
};
_sendstring(mostCurrent._main._broadcast_ip,_port,_broadcast_str);
 };
return "";
}
public static String  _phone_events_screenoff(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Takes main's partial wake lock and starts this service again, which reruns handleStart.
mostCurrent._main._pw.PartialLock(processBA);
anywheresoftware.b4a.keywords.Common.Log("Screen Off");
anywheresoftware.b4a.keywords.Common.StartService(processBA,monitoring.getObject());
return "";
}
public static String  _process_globals() throws Exception{
_usocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_phone_events = new anywheresoftware.b4a.phone.PhoneEvents();
_wifilock = new Object();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_port = (int) (9999);
_last_id = (int) (0);
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_chat_db = "";
// File name of the chat database inside _dir_file.
_chat_db = "chat_log.db";
_dir_file = "";
return "";
}
public static String  _releaselock() throws Exception{
_r.Target = _wifilock;
_r.RunMethod("release");
return "";
}
public static String  _sendstring(String _ip,int _port,String _mystring) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _p = null;
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
// Encoded as UTF-8, matching the UTF8 decoding in _usocket_packetarrived.
_p.Initialize(_mystring.getBytes("UTF8"),_ip,_port);
_usocket.Send(_p);
return "";
}
public static String  _service_create() throws Exception{
// Uses the default external directory when storage is readable, otherwise internal storage, and
// opens the database there.
if (anywheresoftware.b4a.keywords.Common.File.getExternalReadable()) { 
_dir_file = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 }else {
_dir_file = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
// With False the database is not created, so chat_log.db must already exist in _dir_file.
_sql1.Initialize(_dir_file,_chat_db,anywheresoftware.b4a.keywords.Common.False);};
_r.Target = _r.GetContext(processBA);
// Reflection chain: the context gives the WifiManager, which creates a WIFI_MODE_FULL lock tagged
// "locktag".
_r.Target = _r.RunMethod2("getSystemService","wifi","java.lang.String");
_wifilock = _r.RunMethod4("createWifiLock",new Object[]{android.net.wifi.WifiManager.WIFI_MODE_FULL,"locktag"},new String[]{"java.lang.int","java.lang.String"});
// Each Service_Start acquires it again; not reference counted, so the one release in Service_Destroy frees it
_r.Target = _wifilock;
_r.RunMethod2("setReferenceCounted",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
mostCurrent._main._pw.PartialLock(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Service Destroy"+anywheresoftware.b4a.keywords.Common.CRLF);
// Restart this service three minutes after it is destroyed
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",anywheresoftware.b4a.keywords.Common.DateTime.getNow()+180*1000,anywheresoftware.b4a.keywords.Common.True);
// Releases main's keep-alive and partial lock, then the Wi-Fi lock.
mostCurrent._main._pw.ReleaseKeepAlive();
mostCurrent._main._pw.ReleasePartialLock();
_releaselock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_usocket.IsInitialized())) { 
// Opened once with an 8000-byte receive buffer; packets arrive in usocket_packetarrived through
// the "usocket" event prefix.
_usocket.Initialize(processBA,"usocket",_port,8000);};
if (mostCurrent._main._mylan.IsInitialized()) { 
mostCurrent._main._mylan.Listen();};
// Routes phone events to the phone_events_connectivitychanged and phone_events_screenoff subs.
_phone_events.Initialize(processBA,"phone_events");
_acquirelock();
mostCurrent._main._pw.PartialLock(processBA);
return "";
}
/**
 * Steps run in order: drop the device's own packets, drop duplicates, answer announcements, store
 * the message, then notify.
 */
public static String  _usocket_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _mystring = "";
String _user = "";
String _msg = "";
String _code = "";
String _msg_date = "";
String _user_1 = "";
String _msg_1 = "";
String _date_1 = "";
int _code_1 = 0;
long _now = 0L;
String _extracted_clear_time = "";
_mystring = "";
_user = "";
_msg = "";
_code = "";
_msg_date = "";
_user_1 = "";
_msg_1 = "";
_date_1 = "";
_code_1 = 0;
_last_id = (int) (0);
// Packets sent by this device itself are not processed
if (!(_packet.getHostAddress()).equals(mostCurrent._main._iporg)) { 
_mystring = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
_user = _get_info(_mystring,"user");
_msg = _get_info(_mystring,"msg");
_msg_date = _get_info(_mystring,"date_sent");
// Without a code field _code stays "", so a non-ping message is later dropped.
if ((_mystring.contains("code="))) { 
_code = _get_info(_mystring,"code");};
// A stored row with the same user, msg and code counts as a duplicate; the packet's code "42"
// matches a stored integer 42 through NumberToString.
_cursor.setObject(_sql1.ExecQuery("SELECT date, code, ip, msg, user FROM messages"));
{
final int step63 = 1;
final int limit63 = (int) (_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i += step63) {
_cursor.setPosition(_i);
_code_1 = 0;
_code_1 = _cursor.GetInt("code");
_user_1 = "";
_user_1 = _cursor.GetString("user");
_msg_1 = "";
_msg_1 = _cursor.GetString("msg");
if (_user_1.equals(_user) && _code.equals(BA.NumberToString(_code_1)) && _msg_1.equals(_msg)) { 
anywheresoftware.b4a.keywords.Common.Log("Message Already found. Ignoring"+anywheresoftware.b4a.keywords.Common.CRLF);
_cursor.Close();
if (true) return "";
 };
 }
};
_cursor.Close();
// A peer announced itself: resend it every message this device has sent
if (_mystring.contains(mostCurrent._main._term_char+"Special_Message"+mostCurrent._main._term_char+"company=galaxy"+mostCurrent._main._term_char+"app=wireless_conversation"+mostCurrent._main._term_char+"signal=i_am_alive"+mostCurrent._main._term_char+"clear_time=")) { 
_cursor.setObject(_sql1.ExecQuery("SELECT * FROM messages"));
{
final int step75 = 1;
final int limit75 = (int) (_cursor.getRowCount()-1);
for (int _i = (int) (0) ; (step75 > 0 && _i <= limit75) || (step75 < 0 && _i >= limit75); _i += step75) {
_cursor.setPosition(_i);
_user_1 = "";
_msg_1 = "";
_date_1 = "";
_code_1 = 0;
_user_1 = _cursor.GetString("user");
_msg_1 = _cursor.GetString("msg");
_date_1 = _cursor.GetString("date");
// Parsing as a double and truncating turns a stored "42.0" into 42.
_code_1 = (int)(Double.parseDouble(_cursor.GetString("code")));
if ((_cursor.GetString("status")).equals("sent")) { 
_sendstring(_packet.getHostAddress(),_port,"user="+_user_1+mostCurrent._main._term_char+"msg="+_msg_1+mostCurrent._main._term_char+"date_sent="+_date_1+mostCurrent._main._term_char+"code="+BA.NumberToString(_code_1)+mostCurrent._main._term_char+"msg_type=ping"+mostCurrent._main._term_char);};
 }
};
_cursor.Close();
if (true) return "";
 };
// The next id is the highest id plus one: with a maximum id of 7 it is 8, and 0 for an empty
// table.
_cursor.setObject(_sql1.ExecQuery("SELECT id FROM messages ORDER BY id DESC"));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_last_id = (int) (_cursor.GetInt("id")+1);
 }else {
_last_id = (int) (0);
 };
_cursor.Close();
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Sets the format for both DateTime.Date(_now) and the DateParse calls below.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yy - HH:mm");
if (anywheresoftware.b4a.keywords.Common.Not(_mystring.contains("msg_type=ping"+mostCurrent._main._term_char))) { 
// A direct message is stored with the local receive time and needs both user and code.
if ((_user).equals("") || (_code).equals("")) { 
if (true) return "";};
_sql1.ExecNonQuery2("INSERT INTO messages (id, user, msg, date, status, ip, code, locked) VALUES(?, ?, ?, ?, \"received\", ?, ?, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_last_id,_user,_msg,anywheresoftware.b4a.keywords.Common.DateTime.Date(_now),_packet.getHostAddress(),_code}));
 }else {
// A ping keeps the sender's date_sent so it can be compared with clear_time.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settings_frm._settings_map.IsInitialized())) { 
mostCurrent._settings_frm._settings_map.Initialize();};
_extracted_clear_time = BA.ObjectToString(mostCurrent._settings_frm._settings_map.Get((Object)("clear_time")));
// A missing key comes back as null or as the string "null"; either one means no clear has
// happened, so the message is stored.
if (_extracted_clear_time== null || (_extracted_clear_time).equals("") || (_extracted_clear_time).equals("null")) { 
_sql1.ExecNonQuery2("INSERT INTO messages (id, user, msg, date, status, ip, code, locked) VALUES(?, ?, ?, ?, \"received\", ?, ?, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_last_id,_user,_msg,_msg_date,_packet.getHostAddress(),_code}));
 }else {
// Messages dated at or before the last clear are dropped
if (anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_extracted_clear_time)>=anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_msg_date)) { 
if (true) return "";
 }else {
_sql1.ExecNonQuery2("INSERT INTO messages (id, user, msg, date, status, ip, code, locked) VALUES(?, ?, ?, ?, \"received\", ?, ?, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_last_id,_user,_msg,_msg_date,_packet.getHostAddress(),_code}));
 };
 };
 };
 };
if ((_user).equals("") == false) { 
// Reached only after a row was inserted; the badge count grows from its current value, so 0
// becomes 1 and 3 becomes 4.
mostCurrent._main._n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._n.setIcon("icon");
mostCurrent._main._n.SetInfo(processBA,"Wireless Conversation",_user+": "+_msg,(Object)("main"));
if (mostCurrent._main._n.getNumber()>0) { 
mostCurrent._main._n.setNumber((int) (mostCurrent._main._n.getNumber()+1));
 }else {
mostCurrent._main._n.setNumber((int) (1));
 };
mostCurrent._main._n.Notify((int) (1));
 };
// When main is visible, its Activity_Resume is called so it can reread the new row.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,main.getObject(),"Activity_Resume");};
return "";
}
}
