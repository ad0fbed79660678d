package ir.mirrajabi.persiancalendar.core.interfaces;

import ir.mirrajabi.persiancalendar.core.models.PersianDate;

/** Stand-in for persian-calendar-view's listener: a day of the shown month was tapped. */
public interface OnDayClickedListener {
    void onClick(PersianDate persianDate);
}
