package ir.nordetro.civilservices.fragments.taminInsurance;

import com.alespero.expandablecardview.InsuranceItem;

import java.util.ArrayList;

/**
 * One prescription of the health insurance records: date, type, physician, province and items.
 */
public class insuranceresultItem {
    String date;
    String Type;
    String doctor;
    String state;
    private ArrayList<InsuranceItem> insuranceItems = new ArrayList<>();

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArrayList<InsuranceItem> getInsuranceItems() {
        return insuranceItems;
    }

    public void setInsuranceItems(ArrayList<InsuranceItem> insuranceItems) {
        this.insuranceItems = insuranceItems;
    }
}
