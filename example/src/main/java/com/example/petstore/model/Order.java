package com.example.petstore.model;

import java.util.Date;

/**
 * An order for a pet.
 */
public class Order {
    /** The id of the order. */
    public long id;

    /** The id of the ordered pet. */
    public long petId;

    /** How many of the pet were ordered. */
    public int quantity;

    /** When the order was placed. */
    public Date placed;
}
