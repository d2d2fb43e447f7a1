/*
 * Supplies the identity element creator for the resource tree: each RestInterface is handed back
 * unchanged, so tree nodes hold the model's own instances.
 */
package com.aldevex.miredot.output.raml;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.resourcetree.ResourceNodeElementCreator;

public class RestInterfaceCreator implements ResourceNodeElementCreator<RestInterface> {

    @Override
    public RestInterface create(RestInterface ri) {
        return ri;
    }

}
