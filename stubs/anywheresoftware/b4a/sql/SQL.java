// Stand-in for the B4A SQL library (anywheresoftware.b4a.sql.SQL): written from its callers in this project.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** A SQLite database file. */
public class SQL {
	private SQLiteDatabase db;

	/** Opens dir/file; creates it only when create is true, else a missing file fails. */
	public void Initialize(String dir, String file, boolean create) {
		db = SQLiteDatabase.openDatabase(new File(dir, file).toString(), null,
				create ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public boolean IsInitialized() {
		return db != null;
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	/** Runs the statement with the list's values bound to its ? parameters. */
	public void ExecNonQuery2(String statement, List args) {
		Object[] values = new Object[args.getSize()];
		for (int i = 0; i < values.length; i++)
			values[i] = args.Get(i);
		db.execSQL(statement, values);
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	/** The rows of a query; columns are read by name at the current position. */
	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}

		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}

		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}

		public int GetInt(String column) {
			return getObject().getInt(getObject().getColumnIndexOrThrow(column));
		}

		public void Close() {
			getObject().close();
		}
	}
}
