package com.example.petstore;

import com.example.petstore.model.Pet;
import com.example.petstore.model.PetStatus;

import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Manages the pets of the store.
 *
 * @author Jane Doe
 * @servicetag pets
 */
@Path("/pets")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class PetResource {

    /**
     * {@summary Lists the pets.} Pets can be filtered on their status; the result is paged.
     *
     * @param status only pets with this status are returned
     * @param limit  the maximum number of pets to return
     * @return the pets, sorted on name
     */
    @GET
    public List<Pet> list(@QueryParam("status") PetStatus status,
                          @QueryParam("limit") @DefaultValue("20") int limit) {
        return new ArrayList<>();
    }

    /**
     * Finds a pet by id. The pet is returned with its tags.
     *
     * @param petId    the id of the pet
     * @param language preferred language of the description
     * @return the pet
     * @throws PetNotFoundException when no pet has that id
     */
    @GET
    @Path("{petId}")
    public Pet get(@PathParam("petId") long petId,
                   @HeaderParam("Accept-Language") String language) throws PetNotFoundException {
        throw new PetNotFoundException(petId);
    }

    /**
     * Adds a pet to the store.
     *
     * @param pet the pet to add; its id is ignored
     * @return the stored pet, with its new id
     * @statuscode 400 the pet has no name
     * @responseheader Location the URL of the new pet
     */
    @POST
    public Pet add(Pet pet) {
        return pet;
    }

    /**
     * Replaces a pet.
     *
     * @param petId the id of the pet
     * @param pet   the new state of the pet
     * @throws PetNotFoundException when no pet has that id
     * @deprecated use {@link #add(Pet)} with the same id instead
     */
    @PUT
    @Path("{petId}")
    @Deprecated
    public void replace(@PathParam("petId") long petId, Pet pet) throws PetNotFoundException {
    }

    /**
     * Removes a pet from the store.
     *
     * @param petId the id of the pet
     * @statuscode 204 the pet was removed
     */
    @DELETE
    @Path("{petId}")
    public void remove(@PathParam("petId") long petId) {
    }

    /**
     * The photos of a pet.
     *
     * @param petId the id of the pet
     * @return the photo resource of that pet
     */
    @Path("{petId}/photos")
    public PhotoResource photos(@PathParam("petId") long petId) {
        return new PhotoResource(petId);
    }
}
