package ir.nordetro.civilservices.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A loan the user pays back in monthly instalments: amounts in rials, the day of the month it is
 * due, how many instalments are left and the reminder. Stored in Room table Loan.
 */
@Entity
public class Loan {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private int priority;
    private long price;
    private long leftPrice;
    private long amountOfInstallment;
    private int installmentRate;
    private int installmentCount;
    private int minderType;
    private int alarmDay;
    private int notifCount;
    private long createdDate;
    private boolean isFavorite;
    private boolean isOver;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getLeftPrice() {
        return leftPrice;
    }

    public void setLeftPrice(long leftPrice) {
        this.leftPrice = leftPrice;
    }

    public long getAmountOfInstallment() {
        return amountOfInstallment;
    }

    public void setAmountOfInstallment(long amountOfInstallment) {
        this.amountOfInstallment = amountOfInstallment;
    }

    public int getInstallmentRate() {
        return installmentRate;
    }

    public void setInstallmentRate(int installmentRate) {
        this.installmentRate = installmentRate;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public void setInstallmentCount(int installmentCount) {
        this.installmentCount = installmentCount;
    }

    public int getMinderType() {
        return minderType;
    }

    public void setMinderType(int minderType) {
        this.minderType = minderType;
    }

    public int getAlarmDay() {
        return alarmDay;
    }

    public void setAlarmDay(int alarmDay) {
        this.alarmDay = alarmDay;
    }

    public int getNotifCount() {
        return notifCount;
    }

    public void setNotifCount(int notifCount) {
        this.notifCount = notifCount;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        this.isOver = over;
    }
}
