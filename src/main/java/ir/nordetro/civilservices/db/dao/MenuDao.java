package ir.nordetro.civilservices.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.nordetro.civilservices.model.Menu;

import java.util.List;

@Dao
public interface MenuDao {

    @Query("SELECT * FROM Menu")
    List<Menu> getAll();

    /**
     * A menu whose id is already stored replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Menu> menus);
}
