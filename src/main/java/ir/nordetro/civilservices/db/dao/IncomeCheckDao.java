package ir.nordetro.civilservices.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import ir.nordetro.civilservices.model.IncomeCheck;

import java.util.List;

@Dao
public interface IncomeCheckDao {

    @Insert
    void insert(IncomeCheck check);

    @Delete
    void delete(IncomeCheck check);

    @Update
    void update(IncomeCheck check);

    @Query("SELECT * FROM IncomeCheck")
    List<IncomeCheck> findAll();
}
