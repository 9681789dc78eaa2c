package app.hash;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.typeface.ClientConfig;
import codec.JsonProtocol;
import net.renvanix.AbstractTransport;

/**
 * The hash database: the services a device advertised under a hash of them (table hashservices:
 * hash, and the services as a JSON list), so a device seen again with a known hash needs no
 * exchange. {@link #database} is open while the platform runs.
 */
public final class HashStore extends SQLiteOpenHelper {
    public static final String TABLE = "hashservices";
    public SQLiteDatabase database;

    public HashStore(Context context) {
        super(context, "hashservices.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (hash TEXT PRIMARY KEY, services TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** The services stored under the hash, or null when none are. */
    public synchronized List<ClientConfig> getServices(String hash) {
        try (Cursor cursor = database.query(TABLE, new String[]{"services"}, "hash=?", new String[]{hash}, null, null, null)) {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                return null;
            }
            AbstractTransport in = new AbstractTransport() {};
            in.inputStream = new ByteArrayInputStream(cursor.getString(0).getBytes(StandardCharsets.UTF_8));
            JsonProtocol protocol = new JsonProtocol(in);
            int count = protocol.readListBegin().size;
            List<ClientConfig> services = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ClientConfig service = new ClientConfig();
                service.read(protocol);
                services.add(service);
            }
            protocol.readListEnd();
            return services;
        } catch (Exception e) {
            return null;
        }
    }
}
