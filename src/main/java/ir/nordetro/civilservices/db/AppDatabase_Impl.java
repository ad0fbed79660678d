package ir.nordetro.civilservices.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ir.nordetro.civilservices.db.dao.CategoryDao;
import ir.nordetro.civilservices.db.dao.CategoryDao_Impl;
import ir.nordetro.civilservices.db.dao.MenuDao;
import ir.nordetro.civilservices.db.dao.MenuDao_Impl;
import ir.nordetro.civilservices.db.dao.ItemDao;
import ir.nordetro.civilservices.db.dao.ItemDao_Impl;
import ir.nordetro.civilservices.db.dao.GadgetDao;
import ir.nordetro.civilservices.db.dao.GadgetDao_Impl;
import ir.nordetro.civilservices.db.dao.LoanDao;
import ir.nordetro.civilservices.db.dao.LoanDao_Impl;
import ir.nordetro.civilservices.db.dao.IncomeCheckDao;
import ir.nordetro.civilservices.db.dao.IncomeCheckDao_Impl;
import ir.nordetro.civilservices.db.dao.OutgoingCheckDao;
import ir.nordetro.civilservices.db.dao.OutgoingCheckDao_Impl;
import ir.nordetro.civilservices.expandablelistview.dao.CoronaVirusModelDao;
import ir.nordetro.civilservices.expandablelistview.dao.CoronaVirusModelDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * The Room implementation of AppDatabase, written by hand in the form Room's processor gives: the
 * schema of version 1, the open helper and one lazily built DAO of each kind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile CategoryDao _categoryDao;
  private volatile MenuDao _menuDao;
  private volatile ItemDao _itemDao;
  private volatile GadgetDao _gadgetDao;
  private volatile LoanDao _loanDao;
  private volatile IncomeCheckDao _incomeCheckDao;
  private volatile OutgoingCheckDao _outgoingCheckDao;
  private volatile CoronaVirusModelDao _coronaVirusModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` TEXT NOT NULL, `title` TEXT, `icon` TEXT, `color` INTEGER NOT NULL, `style` INTEGER NOT NULL, `ordering` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` TEXT NOT NULL, `title` TEXT, `icon` TEXT, `categoryId` TEXT, `ordering` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` TEXT NOT NULL, `title` TEXT, `isNew` INTEGER NOT NULL, `view` TEXT, `type` INTEGER NOT NULL, `ordering` INTEGER NOT NULL, `cover` TEXT, `thumbnail` TEXT, `isFree` INTEGER NOT NULL, `featured` INTEGER NOT NULL, `status` INTEGER NOT NULL, `menuId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Gadget` (`name` TEXT NOT NULL, `title` TEXT, `category` INTEGER NOT NULL, `status` INTEGER NOT NULL, `ordering` INTEGER NOT NULL, `color` INTEGER NOT NULL, `icon` TEXT, `instant` TEXT, `isNew` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Loan` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `priority` INTEGER NOT NULL, `price` INTEGER NOT NULL, `leftPrice` INTEGER NOT NULL, `amountOfInstallment` INTEGER NOT NULL, `installmentRate` INTEGER NOT NULL, `installmentCount` INTEGER NOT NULL, `minderType` INTEGER NOT NULL, `alarmDay` INTEGER NOT NULL, `notifCount` INTEGER NOT NULL, `createdDate` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isOver` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IncomeCheck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFavorite` INTEGER NOT NULL, `owner` TEXT, `price` INTEGER NOT NULL, `day` TEXT, `month` TEXT, `year` TEXT, `minderType` INTEGER NOT NULL, `alarmDay` TEXT, `bank` TEXT, `number` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutgoingCheck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFavorite` INTEGER NOT NULL, `receiver` TEXT, `price` INTEGER NOT NULL, `day` TEXT, `month` TEXT, `year` TEXT, `minderType` INTEGER NOT NULL, `alarmDay` TEXT, `bank` TEXT, `number` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAQ` (`Id` INTEGER NOT NULL, `Question` TEXT, `Answer` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ab8282a1428c07c8d1af6e30c2d0f4a2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `Menu`");
        _db.execSQL("DROP TABLE IF EXISTS `Item`");
        _db.execSQL("DROP TABLE IF EXISTS `Gadget`");
        _db.execSQL("DROP TABLE IF EXISTS `Loan`");
        _db.execSQL("DROP TABLE IF EXISTS `IncomeCheck`");
        _db.execSQL("DROP TABLE IF EXISTS `OutgoingCheck`");
        _db.execSQL("DROP TABLE IF EXISTS `FAQ`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ab8282a1428c07c8d1af6e30c2d0f4a2", "ab8282a1428c07c8d1af6e30c2d0f4a2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Category","Menu","Item","Gadget","Loan","IncomeCheck","OutgoingCheck","FAQ");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `Menu`");
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `Gadget`");
      _db.execSQL("DELETE FROM `Loan`");
      _db.execSQL("DELETE FROM `IncomeCheck`");
      _db.execSQL("DELETE FROM `OutgoingCheck`");
      _db.execSQL("DELETE FROM `FAQ`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public GadgetDao gadgetDao() {
    if (_gadgetDao != null) {
      return _gadgetDao;
    } else {
      synchronized(this) {
        if(_gadgetDao == null) {
          _gadgetDao = new GadgetDao_Impl(this);
        }
        return _gadgetDao;
      }
    }
  }

  @Override
  public LoanDao loanDao() {
    if (_loanDao != null) {
      return _loanDao;
    } else {
      synchronized(this) {
        if(_loanDao == null) {
          _loanDao = new LoanDao_Impl(this);
        }
        return _loanDao;
      }
    }
  }

  @Override
  public IncomeCheckDao IncomeCheckDao() {
    if (_incomeCheckDao != null) {
      return _incomeCheckDao;
    } else {
      synchronized(this) {
        if(_incomeCheckDao == null) {
          _incomeCheckDao = new IncomeCheckDao_Impl(this);
        }
        return _incomeCheckDao;
      }
    }
  }

  @Override
  public OutgoingCheckDao OutgoingCheckDao() {
    if (_outgoingCheckDao != null) {
      return _outgoingCheckDao;
    } else {
      synchronized(this) {
        if(_outgoingCheckDao == null) {
          _outgoingCheckDao = new OutgoingCheckDao_Impl(this);
        }
        return _outgoingCheckDao;
      }
    }
  }

  @Override
  public CoronaVirusModelDao coronaVirusModelDao() {
    if (_coronaVirusModelDao != null) {
      return _coronaVirusModelDao;
    } else {
      synchronized(this) {
        if(_coronaVirusModelDao == null) {
          _coronaVirusModelDao = new CoronaVirusModelDao_Impl(this);
        }
        return _coronaVirusModelDao;
      }
    }
  }
}
