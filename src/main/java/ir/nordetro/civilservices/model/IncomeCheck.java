package ir.nordetro.civilservices.model;

import androidx.room.Entity;

/**
 * A cheque the user is to receive, with its owner, due date, bank, number and reminder. Stored in
 * Room table IncomeCheck.
 */
@Entity
public class IncomeCheck extends BaseCheck {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
