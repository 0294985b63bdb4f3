package days;

/** Counts days for a week rule. */
public interface DayCounter {
    /** Day of the year (from 1) of the given date; month from 1. */
    int dayOfYear(int year, int month, int day);

    /** Days before the first counted week of the year. */
    int yearOffset(int year);
}
