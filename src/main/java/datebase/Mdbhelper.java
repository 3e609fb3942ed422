/*
 * Creates a local SQLite database holding two tables: one for name and path pairs, one for a
 * single address column. The platform calls onCreate only when the database file does not exist
 * yet.
 */
package datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Mdbhelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the helper call onUpgrade on an existing database instead of
     * onCreate.
     */
    private static int vesions=1;
    private static String namedb="sqldb";

    public static String TABLE_NAME1="ipList";
    public static String TABLE_NAME2="useIp";

    public Mdbhelper(Context context) {
        super(context, namedb, null, vesions);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable1="CREATE TABLE "+TABLE_NAME1+" (" +
                "id integer primary key autoincrement," +
                "ipName varchar(100)" + "," + "ipPath varchar(100))";

        String createTable2="CREATE TABLE "+TABLE_NAME2+" (" +
                "id integer primary key autoincrement," +
                "useIp varchar(100))";
        db.execSQL(createTable1);
        db.execSQL(createTable2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
