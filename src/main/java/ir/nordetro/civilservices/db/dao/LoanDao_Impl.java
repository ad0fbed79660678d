package ir.nordetro.civilservices.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.nordetro.civilservices.model.Loan;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Loan objects to and from rows of the Loan table. Every write runs in its own transaction,
 * and every read builds fresh objects from a cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoanDao_Impl implements LoanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Loan> __insertionAdapterOfLoan;

  private final EntityDeletionOrUpdateAdapter<Loan> __deletionAdapterOfLoan;

  private final EntityDeletionOrUpdateAdapter<Loan> __updateAdapterOfLoan;

  public LoanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoan = new EntityInsertionAdapter<Loan>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Loan` (`id`,`title`,`priority`,`price`,`leftPrice`,`amountOfInstallment`,`installmentRate`,`installmentCount`,`minderType`,`alarmDay`,`notifCount`,`createdDate`,`isFavorite`,`isOver`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loan value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getPriority());
        stmt.bindLong(4, value.getPrice());
        stmt.bindLong(5, value.getLeftPrice());
        stmt.bindLong(6, value.getAmountOfInstallment());
        stmt.bindLong(7, value.getInstallmentRate());
        stmt.bindLong(8, value.getInstallmentCount());
        stmt.bindLong(9, value.getMinderType());
        stmt.bindLong(10, value.getAlarmDay());
        stmt.bindLong(11, value.getNotifCount());
        stmt.bindLong(12, value.getCreatedDate());
        stmt.bindLong(13, value.isFavorite() ? 1 : 0);
        stmt.bindLong(14, value.isOver() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfLoan = new EntityDeletionOrUpdateAdapter<Loan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Loan` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loan value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLoan = new EntityDeletionOrUpdateAdapter<Loan>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Loan` SET `id` = ?,`title` = ?,`priority` = ?,`price` = ?,`leftPrice` = ?,`amountOfInstallment` = ?,`installmentRate` = ?,`installmentCount` = ?,`minderType` = ?,`alarmDay` = ?,`notifCount` = ?,`createdDate` = ?,`isFavorite` = ?,`isOver` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Loan value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getPriority());
        stmt.bindLong(4, value.getPrice());
        stmt.bindLong(5, value.getLeftPrice());
        stmt.bindLong(6, value.getAmountOfInstallment());
        stmt.bindLong(7, value.getInstallmentRate());
        stmt.bindLong(8, value.getInstallmentCount());
        stmt.bindLong(9, value.getMinderType());
        stmt.bindLong(10, value.getAlarmDay());
        stmt.bindLong(11, value.getNotifCount());
        stmt.bindLong(12, value.getCreatedDate());
        stmt.bindLong(13, value.isFavorite() ? 1 : 0);
        stmt.bindLong(14, value.isOver() ? 1 : 0);
        stmt.bindLong(15, value.getId());
      }
    };
  }

  // Inserts one loan; a zero id lets the database assign the key.
  @Override
  public void insert(final Loan loan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoan.insert(loan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the loan. A missing id changes nothing.
  @Override
  public void delete(final Loan loan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLoan.handle(loan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with the loan's id.
  @Override
  public void update(final Loan loan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLoan.handle(loan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An empty table yields an empty list, never null.
  @Override
  public List<Loan> findAll() {
    final String _sql = "SELECT * FROM Loan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfLeftPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "leftPrice");
      final int _cursorIndexOfAmountOfInstallment = CursorUtil.getColumnIndexOrThrow(_cursor, "amountOfInstallment");
      final int _cursorIndexOfInstallmentRate = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentRate");
      final int _cursorIndexOfInstallmentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "installmentCount");
      final int _cursorIndexOfMinderType = CursorUtil.getColumnIndexOrThrow(_cursor, "minderType");
      final int _cursorIndexOfAlarmDay = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDay");
      final int _cursorIndexOfNotifCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notifCount");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfIsOver = CursorUtil.getColumnIndexOrThrow(_cursor, "isOver");
      final List<Loan> _result = new ArrayList<Loan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Loan _item;
        _item = new Loan();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setPrice(_cursor.getLong(_cursorIndexOfPrice));
        _item.setLeftPrice(_cursor.getLong(_cursorIndexOfLeftPrice));
        _item.setAmountOfInstallment(_cursor.getLong(_cursorIndexOfAmountOfInstallment));
        _item.setInstallmentRate(_cursor.getInt(_cursorIndexOfInstallmentRate));
        _item.setInstallmentCount(_cursor.getInt(_cursorIndexOfInstallmentCount));
        _item.setMinderType(_cursor.getInt(_cursorIndexOfMinderType));
        _item.setAlarmDay(_cursor.getInt(_cursorIndexOfAlarmDay));
        _item.setNotifCount(_cursor.getInt(_cursorIndexOfNotifCount));
        _item.setCreatedDate(_cursor.getLong(_cursorIndexOfCreatedDate));
        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
        _item.setOver(_cursor.getInt(_cursorIndexOfIsOver) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
