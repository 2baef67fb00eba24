/*
 * Sends each diagramming operation to the server through the connection's REST sender, with one
 * method for each operation in the two interface versions. Every method runs the same steps: push
 * a request id, mark the monitor start, call invoke3, clear the client data model unless caching
 * is on, mark the end and return the cast response. invoke3 gets a port name, the operation name,
 * the input array wrapped as its only argument and the interface class. The four 2015-07
 * operations share one port name, and findDiagrams2 uses the 2017-05 port.
 */
package com.vallanor.services.loose.diagramming;

import com.vallanor.services.loose.diagramming._2015_07.Diagramming;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.internal.client.Sender;
import com.teamcenter.soa.internal.common.Monitor;

public class DiagrammingRestBindingStub extends DiagrammingService {
    
    /**
     * Taken from the connection at construction, so every push, invoke and pop in this stub goes
     * through this one sender.
     */
    private Sender restSender;
    /**
     * Kept so each call can read the caching option and reach the client data model after the
     * response arrives.
     */
    private Connection localConnection;
    /**
     * Port passed to invoke3 by the four operations declared in the 2015-07 interface.
     */
    static final String DIAGRAMMING_201507_PORT_NAME = "Diagramming-2015-07-Diagramming";
    /**
     * Port used only by findDiagrams2, together with the 2017-05 interface class.
     */
    static final String DIAGRAMMING_201705_PORT_NAME = "Diagramming-2017-05-Diagramming";
    
    public DiagrammingRestBindingStub(Connection connection) {
        localConnection = connection;
        restSender = connection.getSender();
    }

    @Override
    public FindDiagramResponse findDiagrams(FindDiagramInputInfo[] inputs)
    {
        try
        {
            // The push happens first, so the pop in the finally block balances it even if Monitor
            // or invoke3 throws.
            restSender.pushRequestId();
            Monitor.markStart( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.findDiagrams" );
            
    		// The result is cast to FindDiagramResponse, so if invoke3 returns any other type, a
    		// ClassCastException is raised here, inside the try block.
    		FindDiagramResponse resp = (FindDiagramResponse) restSender.invoke3( DIAGRAMMING_201507_PORT_NAME,
                                                                            "findDiagrams",
                                                                             new Object[] { inputs },
                                                                            Diagramming.class );
    
            // The option must equal exactly "true" (case-sensitive) to keep objects; any other
            // value empties the client data model after every call.
            if( !localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals( "true" ) )
            {
                localConnection.getClientDataModel().removeAllObjects();
            }
    
            // Reached only on a normal return; an exception from invoke3 or the cache clearing
            // skips this end mark, while the finally block still runs.
            Monitor.markEnd( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.findDiagrams" );
            return resp;
            
        }
        finally
        {
            // Runs on every exit, including exceptions, so request ids never pile up on the
            // sender.
            restSender.popRequestId();
        }
    }

    @Override
    public ElementsResponse queryDiagramElementsAssociatedWith(DiagramQueryAssociatedInputInfo[] inputs)
    {
        try
        {
            restSender.pushRequestId();
            Monitor.markStart( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith" );
            
    		// The operation name is a literal string equal to the Java method name, sent on the
    		// 2015-07 port.
    		ElementsResponse resp = (ElementsResponse) restSender.invoke3( DIAGRAMMING_201507_PORT_NAME,
                                                                            "queryDiagramElementsAssociatedWith",
                                                                            new Object[] { inputs },
                                                                            Diagramming.class );
    
            if( !localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals( "true" ) )
            {
                localConnection.getClientDataModel().removeAllObjects();
            }
    
            Monitor.markEnd( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith" );
            return resp;
            
        }
        finally
        {
            restSender.popRequestId();
        }
    }
    
    @Override
    public ElementsResponse queryDiagramElementsNotAssociated(DiagramQueryInputInfo[] inputs)
    {
        try
        {
            restSender.pushRequestId();
            Monitor.markStart( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated" );
            
    		// Same pattern as findDiagrams: one-element argument array holding the inputs, 2015-07
    		// port and interface class.
    		ElementsResponse resp = (ElementsResponse) restSender.invoke3( DIAGRAMMING_201507_PORT_NAME,
                                                                            "queryDiagramElementsNotAssociated",
                                                                            new Object[] { inputs },
                                                                            Diagramming.class );
    
            if( !localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals( "true" ) )
            {
                localConnection.getClientDataModel().removeAllObjects();
            }
    
            Monitor.markEnd( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated" );
            return resp;
            
        }
        finally
        {
            restSender.popRequestId();
        }
    }

    @Override
    public ElementsResponse queryElementsNotInDiagram(DiagramQueryNotAssociatedInputInfo[] inputs)
    {
        try
        {
            restSender.pushRequestId();
            Monitor.markStart( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram" );
            
    		// The input type here is DiagramQueryNotAssociatedInputInfo, which carries several
    		// diagrams, unlike the single-diagram query above.
    		ElementsResponse resp = (ElementsResponse) restSender.invoke3( DIAGRAMMING_201507_PORT_NAME,
                                                                            "queryElementsNotInDiagram",
                                                                            new Object[] { inputs },
                                                                            Diagramming.class );
    
            if( !localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals( "true" ) )
            {
                localConnection.getClientDataModel().removeAllObjects();
            }
    
            Monitor.markEnd( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram" );
            return resp;
            
        }
        finally
        {
            restSender.popRequestId();
        }
    }

    @Override
    public FindDiagramResponse findDiagrams2(FindDiagramInputInfo2[] inputs)
    {
        try
        {
            restSender.pushRequestId();
            Monitor.markStart( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.findDiagrams2" );
            
    		// The call uses the 2017-05 port and interface class but casts to the 2015-07
    		// FindDiagramResponse, because that is the return type the 2017-05 interface declares.
    		FindDiagramResponse resp = (FindDiagramResponse) restSender.invoke3( DIAGRAMMING_201705_PORT_NAME,
                                                                            "findDiagrams2",
                                                                             new Object[] { inputs },
                                                                            com.vallanor.services.loose.diagramming._2017_05.Diagramming.class );
    
            if( !localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals( "true" ) )
            {
                localConnection.getClientDataModel().removeAllObjects();
            }
    
            Monitor.markEnd( "com.vallanor.services.loose.diagramming.DiagrammingRestBindingStub.findDiagrams2" );
            return resp;
            
        }
        finally
        {
            restSender.popRequestId();
        }
    }
}
