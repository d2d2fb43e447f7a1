/*
 * Records named timestamps and renders them as a timing report. Each mark appends the current
 * wall-clock time in milliseconds. generateOutput prints the first mark with its absolute time,
 * and every later mark with the time since the first mark and since the previous one.
 */
package com.aldevex.miredot.util;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCounter {
    private List<Measure> measures;

    public PerformanceCounter() {
        this.measures = new ArrayList<>();
        // The creation mark becomes the reference point for all later totals.
        mark("Performance Counter created");
    }

    public void mark(String mark) {
        measures.add(new Measure(System.currentTimeMillis(), mark));
    }

    public String generateOutput() {
        if (measures.size() == 0) {
            return "No performance measures executed.";
        }
        StringBuilder sb = new StringBuilder();

        long start = measures.get(0).getTimeMillis();
        // end minus start, the full span, sets the column width for every total.
        long end = measures.get(measures.size()-1).getTimeMillis();
        long previous = start;

        for (int i = 0; i < measures.size(); i++) {
            Measure current = measures.get(i);
            if (i == 0) {
                sb.append("Miredot PM: ").append(current.getReason()).append(" @ ").append(current.getTimeMillis());
            } else {
                // Example: marks at 1000, 1005 and 2234 give totals 5 and 1234 and step times 5
                // and 1229. With a span of 1234, both totals are padded to width 5.
                long now = current.getTimeMillis();
                long total = now - start;
                long thisMeasure = now - previous;
                previous = now;
                sb.append("\nMiredot PM: [").append(prepend(total, end-start)).append("] - ").append(current.getReason()).append(" (took ").append(thisMeasure).append("ms)");
            }
        }
        return sb.toString();
    }

    /**
     * Left-pads with spaces until the text is one character longer than largest's digits, so value
     * 5 with largest 1234 becomes four spaces then 5. When value has no more digits than largest,
     * the loop runs at least once and there is always a leading space.
     */
    private String prepend(long value, long largest) {
        String valueString = "" + value;
        String largestString = "" + largest;

        while(valueString.length() <= largestString.length()) {
            valueString = " " + valueString;
        }

        return valueString;
    }

    @Override
    public String toString() {
        return "PerformanceCounter (" + measures.size() + " measures)";
    }

    private class Measure {
        private long timeMillis;
        private String reason;

        Measure(long timeMillis, String reason) {
            this.timeMillis = timeMillis;
            this.reason = reason;
        }

        long getTimeMillis() {
            return timeMillis;
        }

        String getReason() {
            return reason;
        }
    }
}
