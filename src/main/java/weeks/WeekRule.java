package weeks;

import days.DayCounter;

/** Gives the week number of a timestamp (ms). */
public interface WeekRule {
    Integer weekOf(Long timestamp, DayCounter provider);
}
