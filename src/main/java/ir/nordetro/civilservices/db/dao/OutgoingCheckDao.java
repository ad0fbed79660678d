package ir.nordetro.civilservices.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import ir.nordetro.civilservices.model.OutgoingCheck;

import java.util.List;

@Dao
public interface OutgoingCheckDao {

    @Insert
    void insert(OutgoingCheck check);

    @Delete
    void delete(OutgoingCheck check);

    @Update
    void update(OutgoingCheck check);

    @Query("SELECT * FROM OutgoingCheck WHERE id=:id")
    OutgoingCheck find(int id);

    @Query("SELECT * FROM OutgoingCheck")
    List<OutgoingCheck> findAll();

    @Query("SELECT * FROM OutgoingCheck WHERE alarmDay=:alarmDay")
    List<OutgoingCheck> findByDay(String alarmDay);
}
