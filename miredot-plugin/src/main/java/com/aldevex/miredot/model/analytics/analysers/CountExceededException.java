/*
 * Stateless checked exception; the payload size check reads catching it as the field limit having
 * been passed.
 */
package com.aldevex.miredot.model.analytics.analysers;

public class CountExceededException extends Exception
{


}
