package com.example.petstore.model;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.QueryParam;

/**
 * Search criteria for orders.
 */
public class OrderQuery {
    /** Only orders of this pet. */
    @QueryParam("petId")
    public Long petId;

    /** Only orders placed after this date (yyyy-MM-dd). */
    @QueryParam("since")
    public String since;

    /** The customer on whose behalf the search runs. */
    @HeaderParam("X-Customer")
    public String customer;
}
