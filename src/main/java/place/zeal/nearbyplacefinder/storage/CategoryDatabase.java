/*
 * SQLite helper holding categories in one table of the "CategoryManager" database, version 1, with
 * rows mapped to CategoryModel and favourite stored as 1 or 0. The read methods take columns by
 * position, so the column order in onCreate (id, name, key, favourite) must not change. Inserts
 * leave id to SQLite, updates match rows by id, and favourites are filtered in Java over a full
 * table scan. insertCategory closes the database after writing, while the other methods leave it
 * open.
 */
package place.zeal.nearbyplacefinder.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import place.zeal.nearbyplacefinder.model.CategoryModel;

public class CategoryDatabase extends SQLiteOpenHelper {

    private final String tableName = "Category";
    private final String idColumn = "id";
    private final String nameColumn = "name";
    private final String keyColumn = "key";
    private final String favouriteColumn = "favourite";


    public CategoryDatabase(Context context) {
        // A null cursor factory uses the default cursors; raising the version number triggers
        // onUpgrade.
        super(context, "CategoryManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given.
        String CREATE_CATEGORY_TABLE = "CREATE TABLE " + tableName +
                "("
                + idColumn + " INTEGER PRIMARY KEY,"
                + nameColumn + " TEXT,"
                + keyColumn + " TEXT,"
                + favouriteColumn + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_CATEGORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so all stored categories are
        // lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(sqLiteDatabase);

    }

    public void insertCategory(CategoryModel categoryModel) {
        //Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, so the model's id is ignored and SQLite picks the next row id.
        ContentValues values = new ContentValues();
        values.put(nameColumn, categoryModel.getName());
        values.put(keyColumn, categoryModel.getKey());
        values.put(favouriteColumn, categoryModel.isFavourite() ? 1 : 0);


        // Inserting Row
        db.insert(tableName, null, values);
        // Each insert closes the connection; the next getWritableDatabase call opens it again.
        db.close(); // Closing database connection
    }

    public List<CategoryModel> getAllCategories() {
        List<CategoryModel> categoryList = new ArrayList<CategoryModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CategoryModel category = new CategoryModel();
                // The integer id is read as its decimal text and parsed, so a value beyond the int
                // range throws NumberFormatException.
                category.setId(Integer.parseInt(cursor.getString(0)));
                category.setName(cursor.getString(1));
                category.setKey(cursor.getString(2));
                // Any value other than 1 counts as not a favourite.
                category.setFavourite(cursor.getInt(3) == 1);

                // Adding category to list
                categoryList.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return category list
        return categoryList;
    }

    public List<CategoryModel> getFavouriteCategories() {
        List<CategoryModel> categoryList = new ArrayList<CategoryModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding favourites to list
        if (cursor.moveToFirst()) {
            do {
                // Every row is read and only those with favourite equal to 1 are kept, which gives
                // the same rows a WHERE on that column would.
                if (cursor.getInt(3) == 1) {
                    CategoryModel category = new CategoryModel();
                    category.setId(Integer.parseInt(cursor.getString(0)));
                    category.setName(cursor.getString(1));
                    category.setKey(cursor.getString(2));
                    category.setFavourite(cursor.getInt(3) == 1);
                    // Adding category to list
                    categoryList.add(category);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return category list
        return categoryList;
    }

    /**
     * Returns the number of rows changed, 0 when no row has the model's id; all three value
     * columns are overwritten.
     */
    public int updateCategory(CategoryModel categoryModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(nameColumn, categoryModel.getName());
        values.put(keyColumn, categoryModel.getKey());
        values.put(favouriteColumn, categoryModel.isFavourite() ? 1 : 0);

        // updating row
        return db.update(tableName, values, idColumn + " = ?",
                new String[]{String.valueOf(categoryModel.getId())});
    }

    /**
     * Counts by loading every row into a cursor and reading its size; an empty table gives 0.
     */
    public int getCategoryCount() {
        String countQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
