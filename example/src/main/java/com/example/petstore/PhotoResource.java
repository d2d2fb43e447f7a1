/*
 * Serves one pet's photos as a JAX-RS sub-resource bound to the pet id given at construction: a
 * JSON list, a JPEG fetch by photo id, and a JPEG upload.
 */
package com.example.petstore;

import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public class PhotoResource {
    private final long petId;

    public PhotoResource(long petId) {
        this.petId = petId;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> list() {
        return new ArrayList<>();
    }

    @GET
    @Path("{photoId}")
    @Produces("image/jpeg")
    public byte[] get(@PathParam("photoId") String photoId) {
        return new byte[0];
    }

    @POST
    @Consumes("image/jpeg")
    public String upload(byte[] photo) {
        // Joins the pet id and the byte count, so pet 7 with 1024 bytes gives 7/1024.
        return petId + "/" + photo.length;
    }
}
