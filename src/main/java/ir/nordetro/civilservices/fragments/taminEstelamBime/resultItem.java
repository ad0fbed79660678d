package ir.nordetro.civilservices.fragments.taminEstelamBime;

/**
 * One row of the insurance history: year, workshop, branch office, history type and the insured
 * days of each of the twelve months.
 */
public class resultItem {
    int year;
    String title;
    String officeNaem;
    String Type;
    int[] IntArray;

    public void setYear(int year) {
        this.year = year;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOfficeNaem(String officeNaem) {
        this.officeNaem = officeNaem;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setIntArray(int[] intArray) {
        this.IntArray = intArray;
    }
}
