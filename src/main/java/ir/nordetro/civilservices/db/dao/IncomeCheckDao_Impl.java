package ir.nordetro.civilservices.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.nordetro.civilservices.model.IncomeCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps IncomeCheck objects to and from rows of the IncomeCheck table, as OutgoingCheckDao_Impl does
 * for outgoing cheques.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IncomeCheckDao_Impl implements IncomeCheckDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IncomeCheck> __insertionAdapterOfIncomeCheck;

  private final EntityDeletionOrUpdateAdapter<IncomeCheck> __deletionAdapterOfIncomeCheck;

  private final EntityDeletionOrUpdateAdapter<IncomeCheck> __updateAdapterOfIncomeCheck;

  public IncomeCheckDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIncomeCheck = new EntityInsertionAdapter<IncomeCheck>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `IncomeCheck` (`id`,`isFavorite`,`owner`,`price`,`day`,`month`,`year`,`minderType`,`alarmDay`,`bank`,`number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IncomeCheck value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.isFavorite() ? 1 : 0);
        if (value.getOwner() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwner());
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
      }
    };
    this.__deletionAdapterOfIncomeCheck = new EntityDeletionOrUpdateAdapter<IncomeCheck>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IncomeCheck` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IncomeCheck value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIncomeCheck = new EntityDeletionOrUpdateAdapter<IncomeCheck>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `IncomeCheck` SET `id` = ?,`isFavorite` = ?,`owner` = ?,`price` = ?,`day` = ?,`month` = ?,`year` = ?,`minderType` = ?,`alarmDay` = ?,`bank` = ?,`number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IncomeCheck value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.isFavorite() ? 1 : 0);
        if (value.getOwner() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwner());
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
        stmt.bindLong(12, value.getId());
      }
    };
  }

  // Inserts one check; a zero id lets the database assign the key.
  @Override
  public void insert(final IncomeCheck check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIncomeCheck.insert(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the check. A missing id changes nothing.
  @Override
  public void delete(final IncomeCheck check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIncomeCheck.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with the check's id.
  @Override
  public void update(final IncomeCheck check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIncomeCheck.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An empty table yields an empty list, never null.
  @Override
  public List<IncomeCheck> findAll() {
    final String _sql = "SELECT * FROM IncomeCheck";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMinderType = CursorUtil.getColumnIndexOrThrow(_cursor, "minderType");
      final int _cursorIndexOfAlarmDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDay");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final List<IncomeCheck> _result = new ArrayList<IncomeCheck>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IncomeCheck _item;
        _item = new IncomeCheck();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        _item.setOwner(_cursor.getString(_cursorIndexOfOwner));
        _item.setPrice(_cursor.getLong(_cursorIndexOfPrice));
        _item.setDay(_cursor.getString(_cursorIndexOfDay));
        _item.setMonth(_cursor.getString(_cursorIndexOfMonth));
        _item.setYear(_cursor.getString(_cursorIndexOfYear));
        _item.setMinderType(_cursor.getInt(_cursorIndexOfMinderType));
        _item.setAlarmDay(_cursor.getString(_cursorIndexOfAlarmDay));
        _item.setBank(_cursor.getString(_cursorIndexOfBank));
        _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
