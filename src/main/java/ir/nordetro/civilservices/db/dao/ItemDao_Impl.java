package ir.nordetro.civilservices.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ir.nordetro.civilservices.model.Item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Maps Item objects to and from rows of the Item table. The module array (view) is stored as its
 * JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDao_Impl implements ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Item> __insertionAdapterOfItem;

  public ItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItem = new EntityInsertionAdapter<Item>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Item` (`id`,`title`,`isNew`,`view`,`type`,`ordering`,`cover`,`thumbnail`,`isFree`,`featured`,`status`,`menuId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Item value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.isNew() ? 1 : 0);
        if (value.getView() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getView().toString());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getOrdering());
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnail());
        }
        stmt.bindLong(9, value.isFree() ? 1 : 0);
        stmt.bindLong(10, value.isFeatured() ? 1 : 0);
        stmt.bindLong(11, value.getStatus());
        if (value.getMenuId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMenuId());
        }
      }
    };
  }

  // Inserts the list in one transaction; a row with the id of a stored one replaces it.
  @Override
  public void insert(final List<Item> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An empty table yields an empty list, never null.
  @Override
  public List<Item> getAll() {
    final String _sql = "SELECT * FROM Item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "view");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOrdering = CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menuId");
      final List<Item> _result = new ArrayList<Item>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Item _item;
        _item = new Item();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setNew(_cursor.getInt(_cursorIndexOfIsNew) != 0);
        final String _tmpView = _cursor.getString(_cursorIndexOfView);
        try {
          _item.setView(_tmpView == null ? null : new JSONArray(_tmpView));
        } catch (JSONException e) {
          // Only this app writes the column, so it holds what JSONArray.toString gave.
          _item.setView(new JSONArray());
        }
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setOrdering(_cursor.getInt(_cursorIndexOfOrdering));
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _item.setFree(_cursor.getInt(_cursorIndexOfIsFree) != 0);
        _item.setFeatured(_cursor.getInt(_cursorIndexOfFeatured) != 0);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _item.setMenuId(_cursor.getString(_cursorIndexOfMenuId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
