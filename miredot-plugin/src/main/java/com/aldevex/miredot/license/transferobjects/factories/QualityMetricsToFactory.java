/*
 * Builds the quality metrics report. The agent comes from the miredot.agent system property and is
 * null when that property is unset. The machine id is the value of
 * MacAddressSupplier.getMacAddressHash written as a decimal string, and each interface adds its
 * own metrics in iteration order.
 */
package com.aldevex.miredot.license.transferobjects.factories;

import com.aldevex.miredot.license.MacAddressSupplier;
import com.aldevex.miredot.license.transferobjects.QualityMetricsTo;
import com.aldevex.miredot.model.RestInterface;

import java.util.Collection;

public class QualityMetricsToFactory {
    public static QualityMetricsTo create(Collection<RestInterface> interfaces) {
        QualityMetricsTo output = new QualityMetricsTo();

        output.setAgent(System.getProperty("miredot.agent"));
        output.setMachineId(Integer.toString(MacAddressSupplier.getMacAddressHash()));

        for (RestInterface ri : interfaces) {
            output.addInterface(RestInterfaceQualityToFactory.create(ri));
        }

        return output;
    }
}
