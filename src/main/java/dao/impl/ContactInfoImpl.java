/*
 * SQLite-backed store for saved server addresses, reading and writing two tables of Mdbhelper.
 * Every method opens its own database handle and closes it before it returns. All reads go through
 * query, which turns each row into a map keyed by column name.
 */
package dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dao.ContactInfoDao;
import datebase.Mdbhelper;

public class ContactInfoImpl implements ContactInfoDao {

    private Mdbhelper helper;

    public ContactInfoImpl(Context context) {
        helper = new Mdbhelper(context);
    }

    @Override
    public List<Map<String, Object>> selectIpListAll() {
        return query("select * from " + Mdbhelper.TABLE_NAME1, null);
    }

    @Override
    public List<Map<String, Object>> selectIpListByIpPath(String ipPath) {
        // ipPath is bound as an argument rather than joined into the SQL, so quotes inside it
        // cannot change the statement.
        return query("select * from " + Mdbhelper.TABLE_NAME1 + " where ipPath=?", new String[]{ipPath});
    }

    @Override
    public void insertIpList(String ipName, String ipPath) {
        ContentValues values = new ContentValues();
        values.put("ipName", ipName);
        values.put("ipPath", ipPath);
        // Each write takes a writable handle for this call only and closes it right after, so no
        // handle is held between calls.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(Mdbhelper.TABLE_NAME1, null, values);
        db.close();
    }

    @Override
    public List<Map<String, Object>> selectAllUseIp() {
        return query("select * from " + Mdbhelper.TABLE_NAME2, null);
    }

    @Override
    public void insertUseIp(String useIp) {
        ContentValues values = new ContentValues();
        values.put("useIp", useIp);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(Mdbhelper.TABLE_NAME2, null, values);
        db.close();
    }

    @Override
    public void updateUseIp(int id, String useIp) {
        ContentValues values = new ContentValues();
        values.put("useIp", useIp);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches rows on the id column; when no row has that id, nothing changes.
        db.update(Mdbhelper.TABLE_NAME2, values, "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    // 每行为一个map，键为列名
    private List<Map<String, Object>> query(String sql, String[] args) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (cursor.getColumnName(i).equals("id")) {
                    map.put("id", cursor.getInt(i));
                } else {
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }
}
