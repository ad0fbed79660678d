package ir.nordetro.civilservices.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.nordetro.civilservices.model.Gadget;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Gadget objects to and from rows of the Gadget table, keyed by gadget name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GadgetDao_Impl implements GadgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Gadget> __insertionAdapterOfGadget;

  private final SharedSQLiteStatement __preparedStmtOfTruncate;

  public GadgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGadget = new EntityInsertionAdapter<Gadget>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Gadget` (`name`,`title`,`category`,`status`,`ordering`,`color`,`icon`,`instant`,`isNew`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gadget value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getCategory());
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getOrdering());
        stmt.bindLong(6, value.getColor());
        if (value.getIcon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcon());
        }
        if (value.getInstant() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInstant());
        }
        stmt.bindLong(9, value.isNew() ? 1 : 0);
        if (value.getData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getData());
        }
      }
    };
    this.__preparedStmtOfTruncate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Gadget";
        return _query;
      }
    };
  }

  // Inserts the list in one transaction; a row with the id of a stored one replaces it.
  @Override
  public void insert(final List<Gadget> gadgets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGadget.insert(gadgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table; the next insert starts from no rows.
  @Override
  public void truncate() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncate.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncate.release(_stmt);
    }
  }

  // An empty table yields an empty list, never null.
  @Override
  public List<Gadget> getAll() {
    final String _sql = "SELECT * FROM Gadget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfInstant = CursorUtil.getColumnIndexOrThrow(_cursor, "instant");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<Gadget> _result = new ArrayList<Gadget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Gadget _item;
        _item = new Gadget();
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setOrdering(_cursor.getInt(_cursorIndexOfOrdering));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
        _item.setInstant(_cursor.getString(_cursorIndexOfInstant));
        _item.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
