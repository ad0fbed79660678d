/*
 * Reads provinces and cities from a prebuilt SQLite file shipped in the app's assets. The
 * constructor copies cities.db from assets into the app's database directory when no file is there
 * yet, so SQLiteOpenHelper opens that copy and does not create a new database. Each query method
 * opens the database, turns the matching rows into Province or City objects, then closes the
 * cursor and the database.
 */
package ir.nordetro.civilservices.fragments.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WeatherDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The directory where SQLiteOpenHelper places cities.db, with a trailing slash added.
     */
    private String dbPath = null;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cities.db";
    private static final String TABLE_PROVINCES = "provinces";
    private static final String TABLE_CITIES = "cities";
    /**
     * Column names used by both tables; province_id is read only from cities.
     */
    private final String id = "id";
    private final String name = "name";
    private final String province_id = "province_id";
    private String DBName;
    private Context context;


    public WeatherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        dbPath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        DBName = DATABASE_NAME;
        this.context = context;
        File database = new File(dbPath, DBName);
        // The copy runs only when the file is absent, so an existing file on disk is kept and
        // reused as it is.
        if (!database.exists())
            copyDataBase(context, DBName);

    }


    /**
     * Streams the asset in 1 KB chunks into the database directory, creating the directory first
     * if it is missing. An IOException is printed and swallowed, so the constructor returns
     * normally even when the copy fails.
     */
    private void copyDataBase(Context context, String DBName) {
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            InputStream myInput = context.getAssets().open(DATABASE_NAME);
            File dirPath = new File(dbPath);
            if (!dirPath.exists())
                dirPath.mkdirs();

            File newFile = new File(dirPath, DBName);
            OutputStream myOutput = new FileOutputStream(newFile);
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.close();
            myOutput.flush();

            myInput.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty because the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns every provinces row with id and name, in the order SQLite yields them, since no
     * ordering is requested; an empty table gives an empty list.
     */
    public List<Province> selectAllProvinces(){
        List<Province> provinces = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(false ,TABLE_PROVINCES ,
                null,
                null ,
                null ,
                null ,
                null ,
                null ,
                null );
        if (cursor != null){
            if (cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    Province tmp = new Province();
                    tmp.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    tmp.setName(cursor.getString(cursor.getColumnIndex(name)));
                    provinces.add(tmp);
                }
            }
            cursor.close();
        }
        // The database is closed after each call, so the next query opens it again.
        database.close();
        return provinces;
    }

    /**
     * Returns the cities whose province_id equals the argument, which is bound as a string
     * parameter; an id with no rows gives an empty list.
     */
    public List<City> selectCitiesByProvince(int province_id){
        List<City> cities = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(false ,TABLE_CITIES ,
                null,
                this.province_id+"=?" ,
                new String[]{String.valueOf(province_id)} ,
                null ,
                null ,
                null ,
                null );
        if (cursor != null){
            if (cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    City city = new City();
                    city.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    city.setProvince_id(cursor.getInt(cursor.getColumnIndex(this.province_id)));
                    city.setName(cursor.getString(cursor.getColumnIndex(name)));
                    cities.add(city);
                }
            }
            cursor.close();
        }
        database.close();
        return cities;
    }
}
