package ir.nordetro.civilservices.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.nordetro.civilservices.model.Gadget;

import java.util.List;

@Dao
public interface GadgetDao {

    @Query("SELECT * FROM Gadget")
    List<Gadget> getAll();

    /**
     * A gadget whose name is already stored replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Gadget> gadgets);

    @Query("DELETE FROM Gadget")
    void truncate();
}
