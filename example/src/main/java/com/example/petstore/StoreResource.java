package com.example.petstore;

import com.example.petstore.model.Order;
import com.example.petstore.model.OrderQuery;

import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Orders of pets.
 *
 * @author John Roe
 * @servicetag store
 */
@Path("/store/orders")
@Produces(MediaType.APPLICATION_JSON)
public class StoreResource {

    /**
     * Searches the orders.
     *
     * @param query the search criteria
     * @return the orders that match
     */
    @GET
    public List<Order> search(@BeanParam OrderQuery query) {
        return new ArrayList<>();
    }

    /**
     * Places an order from an HTML form.
     *
     * @param petId    the id of the pet to buy
     * @param quantity how many
     * @return the placed order
     * @throws PetNotFoundException when no pet has that id
     * @statuscode 409 the pet is already sold
     */
    @POST
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Order place(@FormParam("petId") long petId,
                       @FormParam("quantity") int quantity) throws PetNotFoundException {
        return new Order();
    }
}
