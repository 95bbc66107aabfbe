/*
 * SQLite store of the custom alert spots in one table created on first open; each row becomes a
 * GeoSpot carrying its row id.
 */
package mobi.ixlarel.trafficalert.module.object;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

public class CustomAlertDatabase {

    private final SQLiteDatabase _db;

    public CustomAlertDatabase(Context context) {
        _db = context.openOrCreateDatabase("custom_alert.db", Context.MODE_PRIVATE, null);
        _db.execSQL("CREATE TABLE IF NOT EXISTS custom_alert (id INTEGER PRIMARY KEY, name TEXT, lat REAL, lng REAL)");
    }

    public void add(String name, double lat, double lng) {
        // Omitting id lets SQLite assign it as the INTEGER PRIMARY KEY; bound arguments keep names
        // with quotes intact.
        _db.execSQL("INSERT INTO custom_alert (name, lat, lng) VALUES (?, ?, ?)", new Object[]{name, lat, lng});
    }

    public void remove(long id) {
        _db.execSQL("DELETE FROM custom_alert WHERE id = ?", new Object[]{id});
    }

    public List<GeoSpot> getAll() {
        List<GeoSpot> spots = new ArrayList<>();
        try (Cursor cursor = _db.rawQuery("SELECT * FROM custom_alert", null)) {
            while (cursor.moveToNext())
                spots.add(new GeoSpot(cursor.getLong(0), cursor.getString(1), cursor.getDouble(2), cursor.getDouble(3)));
        }
        return spots;
    }
}
