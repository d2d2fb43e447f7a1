package com.example.petstore;

/**
 * Thrown when no pet exists with the requested id.
 */
public class PetNotFoundException extends Exception {
    public PetNotFoundException(long petId) {
        super("No pet with id " + petId);
    }
}
