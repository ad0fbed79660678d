/*
 * Saves, finds, changes and removes OutgoingCheck records in the `OutgoingCheck` SQLite table
 * through Room, using the RoomDatabase passed to the constructor. The constructor builds one
 * insert, one delete and one update statement adapter on that database, and insert, delete and
 * update each run one adapter inside a transaction of their own. The three find methods acquire a
 * pooled RoomSQLiteQuery, bind their argument, look up column positions by name and copy each
 * cursor row onto a new OutgoingCheck through its setters. The cursor is then closed and the
 * statement released in a finally block.
 */
package ir.nordetro.civilservices.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.nordetro.civilservices.model.OutgoingCheck;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OutgoingCheckDao_Impl implements OutgoingCheckDao {
  // Single database shared by all three adapters and every query; all transactions and cursors in
  // this class come from it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OutgoingCheck> __insertionAdapterOfOutgoingCheck;

  private final EntityDeletionOrUpdateAdapter<OutgoingCheck> __deletionAdapterOfOutgoingCheck;

  private final EntityDeletionOrUpdateAdapter<OutgoingCheck> __updateAdapterOfOutgoingCheck;

  public OutgoingCheckDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes every column of a check in one statement, with parameter positions 1 to 11 matching
    // the column list in the SQL text below, so adding or reordering a column means changing the
    // SQL string and the bind indices together.
    this.__insertionAdapterOfOutgoingCheck = new EntityInsertionAdapter<OutgoingCheck>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, while a nonzero id is written as given. OR
        // ABORT makes a constraint violation, such as an id already in use by a key constraint,
        // stop the statement and throw instead of replacing the row.
        return "INSERT OR ABORT INTO `OutgoingCheck` (`id`,`isFavorite`,`receiver`,`price`,`day`,`month`,`year`,`minderType`,`alarmDay`,`bank`,`number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutgoingCheck value) {
        // An id of 0 reaches the nullif above and is stored as NULL rather than 0.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The flag is stored as the integer 1 or 0; the find methods turn it back into a boolean
        // with a non-zero test, so any stored value other than 0 reads as true.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable text field is bound as SQL NULL explicitly rather than passed to
        // bindString, so a check with no receiver, date part, alarm day, bank or number can still
        // be written.
        if (value.getReceiver() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReceiver());
        }
        // Price and minderType (position 8) are bound as integers with no null branch.
        stmt.bindLong(4, value.getPrice());
        if (value.getDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDay());
        }
        if (value.getMonth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMonth());
        }
        if (value.getYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYear());
        }
        stmt.bindLong(8, value.getMinderType());
        if (value.getAlarmDay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlarmDay());
        }
        if (value.getBank() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBank());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNumber());
        }
      }
    };
    // Deletes by key only: every field of the passed check other than its id is ignored.
    this.__deletionAdapterOfOutgoingCheck = new EntityDeletionOrUpdateAdapter<OutgoingCheck>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OutgoingCheck` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutgoingCheck value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites all eleven columns of the row whose id matches, including id itself with the same
    // value, so the key never changes. A check whose id matches no row changes nothing and is not
    // inserted.
    this.__updateAdapterOfOutgoingCheck = new EntityDeletionOrUpdateAdapter<OutgoingCheck>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `OutgoingCheck` SET `id` = ?,`isFavorite` = ?,`receiver` = ?,`price` = ?,`day` = ?,`month` = ?,`year` = ?,`minderType` = ?,`alarmDay` = ?,`bank` = ?,`number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OutgoingCheck value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getReceiver() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getReceiver());
        }
        stmt.bindLong(4, value.getPrice());
        if (value.getDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDay());
        }
        if (value.getMonth() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMonth());
        }
        if (value.getYear() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getYear());
        }
        stmt.bindLong(8, value.getMinderType());
        if (value.getAlarmDay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlarmDay());
        }
        if (value.getBank() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBank());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNumber());
        }
        // Position 12 is the WHERE key, bound from the same getId() as position 1.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  @Override
  public void insert(final OutgoingCheck check) {
    // Throws if called inside a suspending (coroutine) Room transaction, because this blocking
    // transaction would run outside it; the same guard precedes every method here.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back, so a failed insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOutgoingCheck.insert(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OutgoingCheck check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows returned by handle is not used, so deleting a check that is not
      // stored succeeds silently.
      __deletionAdapterOfOutgoingCheck.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OutgoingCheck check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like delete, an update that matches no row raises no error.
      __updateAdapterOfOutgoingCheck.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OutgoingCheck find(final int id) {
    final String _sql = "SELECT * FROM OutgoingCheck WHERE id=?";
    // The statement comes from Room's shared pool sized for one argument and must be released,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so the order produced by SELECT * does not matter, and a
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMinderType = CursorUtil.getColumnIndexOrThrow(_cursor, "minderType");
      final int _cursorIndexOfAlarmDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDay");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final OutgoingCheck _result;
      // Only the first row is read; if no row has this id the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new OutgoingCheck();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Reverses the 1 or 0 encoding used when binding: 0 gives false, anything else true.
        _tmpIsFavorite = _tmp != 0;
        _result.setFavorite(_tmpIsFavorite);
        final String _tmpReceiver;
        // getString returns null for SQL NULL, so the nulls written by the binders come back as
        // null fields.
        _tmpReceiver = _cursor.getString(_cursorIndexOfReceiver);
        _result.setReceiver(_tmpReceiver);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _result.setMonth(_tmpMonth);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
        final int _tmpMinderType;
        _tmpMinderType = _cursor.getInt(_cursorIndexOfMinderType);
        _result.setMinderType(_tmpMinderType);
        final String _tmpAlarmDay;
        _tmpAlarmDay = _cursor.getString(_cursorIndexOfAlarmDay);
        _result.setAlarmDay(_tmpAlarmDay);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        _result.setBank(_tmpBank);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result.setNumber(_tmpNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the result set first; both run
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OutgoingCheck> findAll() {
    final String _sql = "SELECT * FROM OutgoingCheck";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMinderType = CursorUtil.getColumnIndexOrThrow(_cursor, "minderType");
      final int _cursorIndexOfAlarmDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDay");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      // Capacity is preset to the row count; an empty table yields an empty list, never null.
      final List<OutgoingCheck> _result = new ArrayList<OutgoingCheck>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // adds one new OutgoingCheck per row.
      while(_cursor.moveToNext()) {
        final OutgoingCheck _item;
        _item = new OutgoingCheck();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpReceiver;
        _tmpReceiver = _cursor.getString(_cursorIndexOfReceiver);
        _item.setReceiver(_tmpReceiver);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMinderType;
        _tmpMinderType = _cursor.getInt(_cursorIndexOfMinderType);
        _item.setMinderType(_tmpMinderType);
        final String _tmpAlarmDay;
        _tmpAlarmDay = _cursor.getString(_cursorIndexOfAlarmDay);
        _item.setAlarmDay(_tmpAlarmDay);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        _item.setBank(_tmpBank);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        // A fresh object is created for every row, so list entries never share state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OutgoingCheck> findByDay(final String alarmDay) {
    // Matches alarmDay by exact text equality; no trimming or case folding is done on either side.
    final String _sql = "SELECT * FROM OutgoingCheck WHERE alarmDay=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and since `alarmDay = NULL` is never true in SQL, the
    // query then returns an empty list rather than the rows whose alarmDay is null.
    if (alarmDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alarmDay);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMinderType = CursorUtil.getColumnIndexOrThrow(_cursor, "minderType");
      final int _cursorIndexOfAlarmDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDay");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      // When no row matches, the result is an empty list, not null.
      final List<OutgoingCheck> _result = new ArrayList<OutgoingCheck>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OutgoingCheck _item;
        _item = new OutgoingCheck();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        // Same non-zero test as in find and findAll, so all three queries decode the favorite flag
        // identically.
        _item.setFavorite(_tmpIsFavorite);
        final String _tmpReceiver;
        _tmpReceiver = _cursor.getString(_cursorIndexOfReceiver);
        _item.setReceiver(_tmpReceiver);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpMonth;
        _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final String _tmpYear;
        _tmpYear = _cursor.getString(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMinderType;
        _tmpMinderType = _cursor.getInt(_cursorIndexOfMinderType);
        _item.setMinderType(_tmpMinderType);
        final String _tmpAlarmDay;
        // alarmDay is read back from the row rather than copied from the argument, so it holds the
        // stored text.
        _tmpAlarmDay = _cursor.getString(_cursorIndexOfAlarmDay);
        _item.setAlarmDay(_tmpAlarmDay);
        final String _tmpBank;
        _tmpBank = _cursor.getString(_cursorIndexOfBank);
        _item.setBank(_tmpBank);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or a column read throws, returning the pooled statement for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
