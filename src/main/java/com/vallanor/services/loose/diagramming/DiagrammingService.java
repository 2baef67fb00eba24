/*
 * Abstract entry point implementing both interface versions, whose static factory picks the
 * implementation from the connection's binding string.
 */
package com.vallanor.services.loose.diagramming;

import com.vallanor.services.loose.diagramming._2015_07.Diagramming;
import com.teamcenter.soa.client.Connection;

public abstract class DiagrammingService implements Diagramming, com.vallanor.services.loose.diagramming._2017_05.Diagramming {

    // Returns the service implementation for the connection's binding;
    // only the REST binding is supported.
    public static DiagrammingService getService(final Connection connection) 
    {
        // The comparison ignores case, so "rest" also selects the stub; any other binding raises
        // IllegalArgumentException naming it.
        if( connection.getBinding().equalsIgnoreCase( "REST" ) )
        {
            return new DiagrammingRestBindingStub( connection );
        }
        else
        {
            throw new IllegalArgumentException( "The " + connection.getBinding() + " binding is not supported." );
        }
    }
}
