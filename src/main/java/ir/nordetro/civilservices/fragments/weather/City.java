package ir.nordetro.civilservices.fragments.weather;

/**
 * A row of the cities table of cities.db.
 */
public class City {
    private int id;
    private String name;
    private int province_id;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }
}
