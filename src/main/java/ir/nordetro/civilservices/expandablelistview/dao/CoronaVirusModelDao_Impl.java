/*
 * Runs the FAQ table query on a Room database and turns each row into a CoronaVirusModel, copying
 * the Id, Question and Answer columns in cursor order.
 */
package ir.nordetro.civilservices.expandablelistview.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class CoronaVirusModelDao_Impl implements CoronaVirusModelDao {
  private final RoomDatabase __db;

  public CoronaVirusModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CoronaVirusModel> getAllCoronas() {
    final String _sql = "select * from FAQ";
    // The statement takes zero bind arguments and comes from a shared pool, so it has to be
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when called from inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, and a missing column throws instead of filling
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "Question");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "Answer");
      // The list is sized to the row count, so an empty table gives an empty list rather than
      // null.
      final List<CoronaVirusModel> _result = new ArrayList<CoronaVirusModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoronaVirusModel _item;
        _item = new CoronaVirusModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
