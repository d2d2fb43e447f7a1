package com.aldevex.miredot.util;

import com.aldevex.miredot.model.analytics.analysers.CountExceededException;

/**
 * This class provides a counter that can be given to a method
 * which will then increment it.
 */
public class Counter extends Wrapper<Integer> {
    private int maximum;

    public Counter(int lim) {
        super(0);
        maximum = lim;
    }

    public void increment() throws CountExceededException {
        addValue(1);
    }

    /**
     * The check precedes the update, so a failing add leaves the value unchanged. Reaching exactly
     * the maximum is allowed: with limit 3, the fourth increment throws.
     */
    public void addValue(int number) throws CountExceededException {
        if ((getValue() + number) > maximum) {
            throw new CountExceededException();
        }
        setValue(getValue() + number);
    }
}
