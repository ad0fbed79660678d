package ir.mirrajabi.persiancalendar.core.interfaces;

import ir.mirrajabi.persiancalendar.core.models.PersianDate;

/** Stand-in for persian-calendar-view's listener: the view moved to another month (its first day). */
public interface OnMonthChangedListener {
    void onChanged(PersianDate persianDate);
}
