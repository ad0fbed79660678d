package ir.nordetro.civilservices.fragments.weather;

/**
 * One day of a city's forecast from the weather service.
 */
public class Day {
    private String dayName;
    private String status;
    private String symbol;
    private String temp;
    private String max;
    private String min;
    private String cityName;
    boolean isToday;

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
