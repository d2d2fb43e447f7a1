package com.aldevex.miredot.application.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework the interfaces are written in (jax-rs, spring-mvc or jakarta), and the CXF
 * service configuration files, if any.
 */
public class RestFramework {
    private String name;
    private List<String> cxfServiceConfig = new ArrayList<String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCxfServiceConfig() {
        return cxfServiceConfig;
    }

    public void setCxfServiceConfig(List<String> cxfServiceConfig) {
        this.cxfServiceConfig = cxfServiceConfig;
    }
}
