package com.example.petstore.model;

/**
 * Where a pet is in the sales process.
 */
public enum PetStatus {
    /** The pet can be bought. */
    AVAILABLE,
    /** An order for the pet is open. */
    PENDING,
    /** The pet has been delivered to its new owner. */
    SOLD
}
