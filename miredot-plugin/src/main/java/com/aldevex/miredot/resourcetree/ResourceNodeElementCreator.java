/*
 * Maps a REST interface to the value a resource tree node stores for it.
 */
package com.aldevex.miredot.resourcetree;

import com.aldevex.miredot.model.RestInterface;

public interface ResourceNodeElementCreator<T> {
    T create(RestInterface ri);
}
