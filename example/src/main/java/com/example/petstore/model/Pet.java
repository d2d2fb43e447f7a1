package com.example.petstore.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A pet of the store.
 */
public class Pet {
    /** The id, given by the store. */
    public long id;

    /** The name the pet answers to. */
    @JsonProperty("petName")
    public String name;

    /** Where the pet is in the sales process. */
    public PetStatus status;

    /** Labels to search on. */
    public List<Tag> tags;

    /** Notes for the staff; never sent to clients. */
    @JsonIgnore
    public String internalNotes;

    /**
     * A label on a pet.
     */
    public static class Tag {
        /** The label text, e.g. "kitten". */
        public String label;
    }
}
