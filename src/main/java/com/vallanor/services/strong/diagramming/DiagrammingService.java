package com.vallanor.services.strong.diagramming;

import com.vallanor.services.strong.diagramming._2015_07.Diagramming;
import com.teamcenter.soa.client.Connection;

/**
 * Class provides access to diagramming service operations on the server.
 * <P>
 * <B> This is the main access point to the Diagramming Service Operations
 * </B>.
 * 
 */
public abstract class DiagrammingService
        implements Diagramming, com.vallanor.services.strong.diagramming._2017_05.Diagramming {
    /**
     * Returns the Diagramming Service for the given connection. Only the REST
     * binding is supported.
     * @return the Diagramming Service
     */
    public static DiagrammingService getService(Connection connection) {
        // Binding names match regardless of case, so "rest" also selects the REST stub; every
        // other binding throws, so a returned service is never null.
        if (connection.getBinding().equalsIgnoreCase("REST")) {
            return new DiagrammingRestBindingStub(connection);
        } else {
            throw new IllegalArgumentException("The " + connection.getBinding() + " binding is not supported.");
        }
    }
}
