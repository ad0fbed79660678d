package ir.nordetro.civilservices.model;

import androidx.room.Entity;

/**
 * A cheque the user wrote, with its due date, bank, number and reminder. Stored in Room table
 * OutgoingCheck (db/dao/OutgoingCheckDao_Impl).
 */
@Entity
public class OutgoingCheck extends BaseCheck {
    private String receiver;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
