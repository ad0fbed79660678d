package ir.nordetro.civilservices.expandablelistview.dao;

import androidx.room.Dao;
import androidx.room.Query;

import ir.nordetro.civilservices.expandablelistview.entity.CoronaVirusModel;

import java.util.List;

//Using Room Package of android architecture to manage connect database
@Dao
public interface CoronaVirusModelDao {

    /**
     * Reads every FAQ row; an empty table yields an empty list, never null.
     */
    @Query("select * from FAQ")
    List<CoronaVirusModel> getAllCoronas();

}
