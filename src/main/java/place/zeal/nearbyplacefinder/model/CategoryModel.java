/*
 * Plain holder for one category row, with id, name, key and favourite flag; CategoryDatabase reads
 * and writes it.
 */
package place.zeal.nearbyplacefinder.model;

public class CategoryModel {
    /**
     * Filled from the table's primary key when read back; insertCategory ignores it, and
     * updateCategory uses it to match the row.
     */
    private int id;
    private String name;
    private String key;
    //Stored as 1 or 0 in the database
    private boolean favourite;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
