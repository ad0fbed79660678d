package ir.nordetro.civilservices.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import ir.nordetro.civilservices.model.Loan;

import java.util.List;

@Dao
public interface LoanDao {

    @Query("SELECT * FROM Loan")
    List<Loan> findAll();

    @Insert
    void insert(Loan loan);

    @Update
    void update(Loan loan);

    @Delete
    void delete(Loan loan);
}
