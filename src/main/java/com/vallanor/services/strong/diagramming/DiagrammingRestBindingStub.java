/*
 * Client-side binding that sends Diagramming operations over the connection's Sender and returns
 * local result structures. Each public operation turns its local input array into wire objects
 * through the static toWire overloads and sends them with invoke2 under a port name and context
 * path. It then rebuilds the reply through the static toLocal overloads, which resolve model
 * objects through the connection's PopulateModel. Model references cross the wire as ModelObject
 * records that carry only a UID, and a null local reference is sent as one fixed UID literal. Each
 * operation pushes a request id first, takes the model lock only after the reply arrives, and pops
 * the id and unlocks in a finally block.
 */
package com.vallanor.services.strong.diagramming;

import com.vallanor.services.strong.diagramming._2015_07.Diagramming;
import com.teamcenter.schemas.soa._2006_03.base.ObjectFactory;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.StrongObjectFactory;
import com.teamcenter.soa.client.model.strong.ConfigurationContext;
import com.teamcenter.soa.client.model.strong.Dia0Sheet;
import com.teamcenter.soa.client.model.strong.Mdl0ConditionalElement;
import com.teamcenter.soa.client.model.strong.POM_application_object;
import com.teamcenter.soa.client.model.strong.Ptn0Partition;
import com.teamcenter.soa.client.model.strong.WorkspaceObject;
import com.teamcenter.soa.internal.client.Sender;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import com.teamcenter.soa.internal.common.Monitor;

/**
 * Overrides the DiagrammingService operations for the 2015-07 and 2017-05 interfaces. All
 * per-connection state is in the three instance fields set by the constructor. The converters are
 * static and depend only on the shared factories and the PopulateModel passed to them.
 */
public class DiagrammingRestBindingStub extends DiagrammingService
{
    /**
     * Sender taken from the connection. Each operation uses it for the request-id push/pop pair
     * and for the invoke2 call itself.
     */
    private Sender restSender;
    /**
     * Kept so each operation can read the OPT_CACHE_MODEL_OBJECTS option and reach the client data
     * model after a response has been converted.
     */
    private Connection localConnection;
    /**
     * PopulateModel from the connection. It is passed as popModel to every toLocal call and is
     * locked around the wire-to-local phase of each operation.
     */
    private PopulateModel modelManager;

    /**
     * Shared by every toWire method in both schema versions to build the UID-only ModelObject
     * records that stand for model references.
     */
    static ObjectFactory base_Factory = new ObjectFactory();

    /**
     * Builds the 2015-07 info structures and the operation input wrappers for findDiagrams and the
     * three query operations.
     */
    static com.vallanor.schemas.diagramming._2015_07.diagramming.ObjectFactory Diagramming_201507Factory = new com.vallanor.schemas.diagramming._2015_07.diagramming.ObjectFactory();
    /**
     * First argument to invoke2 for the four 2015-07 operations. It selects the service port that
     * the operation name is resolved against.
     */
    static final String DIAGRAMMING_201507_PORT_NAME = "Diagramming-2015-07-Diagramming";
    /**
     * Colon-separated list of three schema packages that covers both diagramming versions and the
     * base schema. The same string is passed to invoke2 for both of its context-path arguments.
     */
    static final String DIAGRAMMING_201507_CONTEXT_PATH = "com.vallanor.schemas.diagramming._2015_07.diagramming" + ':' + "com.vallanor.schemas.diagramming._2017_05.diagramming" + ':' + "com.teamcenter.schemas.soa._2006_03.base";
    /**
     * Used only by findDiagrams2 and by the FindDiagramInputInfo2 toWire converter.
     */
    static com.vallanor.schemas.diagramming._2017_05.diagramming.ObjectFactory Diagramming_201705Factory = new com.vallanor.schemas.diagramming._2017_05.diagramming.ObjectFactory();
    /**
     * Port name that invoke2 receives for findDiagrams2.
     */
    static final String DIAGRAMMING_201705_PORT_NAME = "Diagramming-2017-05-Diagramming";
    /**
     * Holds the same three packages in the same order as the 2015-07 path, but it is a separate
     * constant. Editing one of the two leaves the other unchanged.
     */
    static final String DIAGRAMMING_201705_CONTEXT_PATH = "com.vallanor.schemas.diagramming._2015_07.diagramming" + ':' + "com.vallanor.schemas.diagramming._2017_05.diagramming" + ':' + "com.teamcenter.schemas.soa._2006_03.base";

    /**
     * Caches the sender and model manager from the connection, so a null connection fails here
     * with a NullPointerException. StrongObjectFactory.init is invoked on every construction,
     * after the fields are set and before any operation can run.
     */
    public DiagrammingRestBindingStub(Connection connection)
    {
        localConnection = connection;
        restSender = localConnection.getSender();
        modelManager = localConnection.getModelManager();

        StrongObjectFactory.init();
    }

    //
    // 2015-07 Data Types and Operations
    //

    // Convert DiagramQueryAssociatedInputInfo to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryAssociatedInputInfo
        toWire(Diagramming.DiagramQueryAssociatedInputInfo  local)
    {
        // Copies clientId, then writes one ModelObject per local element and finally the diagram
        // reference. The wire object always carries a diagram record, even when the local diagram
        // is null.
        com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryAssociatedInputInfo retVal
            = Diagramming_201507Factory.createDiagramQueryAssociatedInputInfo();

        retVal.setClientId(local.clientId);

    	// Elements are attached by adding to the list returned by the getter, and no setter is
    	// ever called. The wire object therefore receives them only through that returned list.
    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = retVal.getElements();

        // local.elements must be a non-null array. Null slots inside it are kept. For example,
        // three elements with the middle one null give three wire records in the same order, and
        // the second carries the fixed UID literal.
        for ( int i = 0; i < local.elements.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _element = null;

            _element = base_Factory.createModelObject();
            if (local.elements[i] == null)
            {
                _element.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _element.setUid(local.elements[i].getUid());
            }

            _elements.add(_element);
        }

        // A null diagram is not omitted. It is sent as a record with the fixed UID literal, the
        // same way null list entries are encoded.
        com.teamcenter.schemas.soa._2006_03.base.ModelObject _diagram = null;
        _diagram = base_Factory.createModelObject();
        if (local.diagram == null)
            _diagram.setUid("AAAAAAAAAAAAAA");
        else
            _diagram.setUid(local.diagram.getUid());

        retVal.setDiagram(_diagram);

        return retVal;
    }

    // Convert DiagramQueryAssociatedInputInfo to local format
    public static Diagramming.DiagramQueryAssociatedInputInfo
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryAssociatedInputInfo wire, PopulateModel popModel)
    {
        // Reverses toWire: each ModelObject record is resolved through popModel.loadObjectData and
        // cast to the strong type the local field declares.
        Diagramming.DiagramQueryAssociatedInputInfo retVal = new  Diagramming.DiagramQueryAssociatedInputInfo();

        retVal.clientId = wire.getClientId();

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = wire.getElements();

        // The array is sized from the wire list, so an empty list yields a zero-length array
        // rather than null.
        retVal.elements = new Mdl0ConditionalElement[_elements.size()];
        for (int i = 0; i < _elements.size(); ++i)
        {
            // The cast throws ClassCastException if loadObjectData returns something other than an
            // Mdl0ConditionalElement. The wire content must match the expected type.
            retVal.elements[i] = (Mdl0ConditionalElement) popModel.loadObjectData((_elements.get(i)));
        }

		// The diagram is resolved after the elements, through the same popModel, and is cast to
		// Dia0Sheet.
		retVal.diagram = (Dia0Sheet) popModel.loadObjectData(wire.getDiagram());

        return retVal;
    }
    
    // Convert DiagramQueryInputInfo to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryInputInfo
        toWire(Diagramming.DiagramQueryInputInfo  local)
    {
        // Carries two single references, diagram and context, and no list. Each reference is
        // encoded as a UID record, or as the fixed UID literal when it is null.
        com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryInputInfo retVal
            = Diagramming_201507Factory.createDiagramQueryInputInfo();

        retVal.setClientId(local.clientId);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _diagram = null;
        _diagram = base_Factory.createModelObject();
        if (local.diagram == null)
            _diagram.setUid("AAAAAAAAAAAAAA");
        else
            _diagram.setUid(local.diagram.getUid());

        retVal.setDiagram(_diagram);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _context = null;
        _context = base_Factory.createModelObject();
        if (local.context == null)
            _context.setUid("AAAAAAAAAAAAAA");
        else
            _context.setUid(local.context.getUid());

        retVal.setContext(_context);

        return retVal;
    }

    // Convert DiagramQueryInputInfo to local format
    public static Diagramming.DiagramQueryInputInfo
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryInputInfo wire, PopulateModel popModel)
    {
        // Resolves the diagram as Dia0Sheet and the context as ConfigurationContext. Each wire
        // record must load to an object of that type or the cast fails.
        Diagramming.DiagramQueryInputInfo retVal = new  Diagramming.DiagramQueryInputInfo();

        retVal.clientId = wire.getClientId();

		retVal.diagram = (Dia0Sheet) popModel.loadObjectData(wire.getDiagram());

		retVal.context = (ConfigurationContext) popModel.loadObjectData(wire.getContext());

        return retVal;
    }
    
    // Convert DiagramQueryNotAssociatedInputInfo to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo
        toWire(Diagramming.DiagramQueryNotAssociatedInputInfo  local)
    {
        // Encodes a list of diagrams followed by single partition and context references. The
        // local diagrams array must be non-null, and null entries inside it become the fixed UID
        // literal.
        com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo retVal
            = Diagramming_201507Factory.createDiagramQueryNotAssociatedInputInfo();

        retVal.setClientId(local.clientId);

    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _diagrams = retVal.getDiagrams();

        // Keeps the local order and count. Two diagrams in the local array always produce exactly
        // two wire records.
        for ( int i = 0; i < local.diagrams.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _diagram = null;

            _diagram = base_Factory.createModelObject();
            if (local.diagrams[i] == null)
            {
                _diagram.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _diagram.setUid(local.diagrams[i].getUid());
            }

            _diagrams.add(_diagram);
        }

        // Partition and context are always written, so the receiver sees three populated fields
        // regardless of which local references are null.
        com.teamcenter.schemas.soa._2006_03.base.ModelObject _partition = null;
        _partition = base_Factory.createModelObject();
        if (local.partition == null)
            _partition.setUid("AAAAAAAAAAAAAA");
        else
            _partition.setUid(local.partition.getUid());

        retVal.setPartition(_partition);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _context = null;
        _context = base_Factory.createModelObject();
        if (local.context == null)
            _context.setUid("AAAAAAAAAAAAAA");
        else
            _context.setUid(local.context.getUid());

        retVal.setContext(_context);

        return retVal;
    }

    // Convert DiagramQueryNotAssociatedInputInfo to local format
    public static Diagramming.DiagramQueryNotAssociatedInputInfo
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo wire, PopulateModel popModel)
    {
        // Rebuilds the diagrams array from the wire list in order, then resolves partition and
        // context through the same popModel.
        Diagramming.DiagramQueryNotAssociatedInputInfo retVal = new  Diagramming.DiagramQueryNotAssociatedInputInfo();

        retVal.clientId = wire.getClientId();

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _diagrams = wire.getDiagrams();

        // Sized from the wire list; an empty list gives an empty array.
        retVal.diagrams = new Dia0Sheet[_diagrams.size()];
        for (int i = 0; i < _diagrams.size(); ++i)
        {
            retVal.diagrams[i] = (Dia0Sheet) popModel.loadObjectData((_diagrams.get(i)));
        }

		// Cast to Ptn0Partition; the context below is cast to ConfigurationContext.
		retVal.partition = (Ptn0Partition) popModel.loadObjectData(wire.getPartition());

		retVal.context = (ConfigurationContext) popModel.loadObjectData(wire.getContext());

        return retVal;
    }
    
    // Convert ElementsOutput to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsOutput
        toWire(Diagramming.ElementsOutput  local)
    {
        // Writes only clientId and the elements list, with null local elements encoded as the
        // fixed UID literal like every other list here.
        com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsOutput retVal
            = Diagramming_201507Factory.createElementsOutput();

        retVal.setClientId(local.clientId);

    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = retVal.getElements();

        for ( int i = 0; i < local.elements.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _element = null;

            _element = base_Factory.createModelObject();
            if (local.elements[i] == null)
            {
                _element.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _element.setUid(local.elements[i].getUid());
            }

            _elements.add(_element);
        }

        return retVal;
    }

    // Convert ElementsOutput to local format
    public static Diagramming.ElementsOutput
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsOutput wire, PopulateModel popModel)
    {
        // Used by the ElementsResponse converter for each entry of its results list. Each element
        // is loaded and cast to Mdl0ConditionalElement.
        Diagramming.ElementsOutput retVal = new  Diagramming.ElementsOutput();

        retVal.clientId = wire.getClientId();

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = wire.getElements();

        retVal.elements = new Mdl0ConditionalElement[_elements.size()];
        for (int i = 0; i < _elements.size(); ++i)
        {
            retVal.elements[i] = (Mdl0ConditionalElement) popModel.loadObjectData((_elements.get(i)));
        }

        return retVal;
    }
    
    // Convert ElementsResponse to local format
    public static Diagramming.ElementsResponse
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsResponse wire, PopulateModel popModel)
    {
        // Builds the local response in two steps: service data first, then each ElementsOutput
        // converted through the overload that takes the wire ElementsOutput.
        Diagramming.ElementsResponse retVal = new  Diagramming.ElementsResponse();
        // Loads the service data through popModel before any result entry is converted, with all
        // of it under the lock that the caller holds.
        retVal.serviceData = popModel.loadServiceData(wire.getServiceData());

        java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsOutput> _results = wire.getResults();

        retVal.results = new Diagramming.ElementsOutput[_results.size()];
        for (int i = 0; i < _results.size(); ++i)
        {
            // Overload resolution on the static wire type selects the ElementsOutput converter, so
            // each result keeps its own clientId and element array.
            retVal.results[i] = toLocal(_results.get(i), popModel);
        }

        return retVal;
    }
    
    // Convert FindDiagramInputInfo to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramInputInfo
        toWire(Diagramming.FindDiagramInputInfo  local)
    {
        // Encodes three single references, element, partition and context, each as a UID record. A
        // null reference becomes the fixed UID literal, so all three wire fields are always set.
        com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramInputInfo retVal
            = Diagramming_201507Factory.createFindDiagramInputInfo();

        retVal.setClientId(local.clientId);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _element = null;
        _element = base_Factory.createModelObject();
        if (local.element == null)
            _element.setUid("AAAAAAAAAAAAAA");
        else
            _element.setUid(local.element.getUid());

        retVal.setElement(_element);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _partition = null;
        _partition = base_Factory.createModelObject();
        if (local.partition == null)
            _partition.setUid("AAAAAAAAAAAAAA");
        else
            _partition.setUid(local.partition.getUid());

        retVal.setPartition(_partition);

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _context = null;
        _context = base_Factory.createModelObject();
        if (local.context == null)
            _context.setUid("AAAAAAAAAAAAAA");
        else
            _context.setUid(local.context.getUid());

        retVal.setContext(_context);

        return retVal;
    }

    // Convert FindDiagramInputInfo to local format
    public static Diagramming.FindDiagramInputInfo
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramInputInfo wire, PopulateModel popModel)
    {
        // Resolves element as WorkspaceObject, partition as Ptn0Partition and context as
        // ConfigurationContext. Any mismatch between a loaded object and its cast throws
        // ClassCastException.
        Diagramming.FindDiagramInputInfo retVal = new  Diagramming.FindDiagramInputInfo();

        retVal.clientId = wire.getClientId();

		retVal.element = (WorkspaceObject) popModel.loadObjectData(wire.getElement());

		retVal.partition = (Ptn0Partition) popModel.loadObjectData(wire.getPartition());

		retVal.context = (ConfigurationContext) popModel.loadObjectData(wire.getContext());

        return retVal;
    }
    
    // Convert FindDiagramOutput to wire format
    public static com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramOutput
        toWire(Diagramming.FindDiagramOutput  local)
    {
        // Writes clientId and one record per local diagram. The local diagrams array must be
        // non-null.
        com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramOutput retVal
            = Diagramming_201507Factory.createFindDiagramOutput();

        retVal.setClientId(local.clientId);

    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _diagrams = retVal.getDiagrams();

        for ( int i = 0; i < local.diagrams.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _diagram = null;

            _diagram = base_Factory.createModelObject();
            if (local.diagrams[i] == null)
            {
                _diagram.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _diagram.setUid(local.diagrams[i].getUid());
            }

            _diagrams.add(_diagram);
        }

        return retVal;
    }

    // Convert FindDiagramOutput to local format
    public static Diagramming.FindDiagramOutput
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramOutput wire, PopulateModel popModel)
    {
        // Resolves each wire diagram record to a Dia0Sheet in list order. The result array has
        // exactly as many slots as the wire list.
        Diagramming.FindDiagramOutput retVal = new  Diagramming.FindDiagramOutput();

        retVal.clientId = wire.getClientId();

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _diagrams = wire.getDiagrams();

        retVal.diagrams = new Dia0Sheet[_diagrams.size()];
        for (int i = 0; i < _diagrams.size(); ++i)
        {
            retVal.diagrams[i] = (Dia0Sheet) popModel.loadObjectData((_diagrams.get(i)));
        }

        return retVal;
    }
    
    // Convert FindDiagramResponse to local format
    public static Diagramming.FindDiagramResponse
        toLocal(com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramResponse wire, PopulateModel popModel)
    {
        // Loads service data first, then converts each FindDiagramOutput through the matching
        // toLocal overload. findDiagrams2 reuses this converter as well as findDiagrams.
        Diagramming.FindDiagramResponse retVal = new  Diagramming.FindDiagramResponse();
        retVal.serviceData = popModel.loadServiceData(wire.getServiceData());

        // Results are copied in wire order. An empty list leaves results as a zero-length array.
        java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramOutput> _results = wire.getResults();

        retVal.results = new Diagramming.FindDiagramOutput[_results.size()];
        for (int i = 0; i < _results.size(); ++i)
        {
            retVal.results[i] = toLocal(_results.get(i), popModel);
        }

        return retVal;
    }
    

    //
    // 2015-07 Services
    //

    // Operation findDiagrams
    @Override
    public Diagramming.FindDiagramResponse  findDiagrams(Diagramming.FindDiagramInputInfo [] input)
    {
        // Returns only on success, because any exception from conversion or invoke2 propagates
        // after the finally block runs. The null initial value is never returned.
        Diagramming.FindDiagramResponse response = null;

        try
        {
            // Pushed before any work, so that the matching popRequestId in finally runs on every
            // exit path after this point.
            restSender.pushRequestId();
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams");

            Object innerReturn = null;
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams.localToWire");

            // Wraps the caller's array in one input object. input must be non-null, and each entry
            // goes through the FindDiagramInputInfo toWire overload in array order.
            com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramsInput wireInput = Diagramming_201507Factory.createFindDiagramsInput();
            java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramInputInfo> wireInputList = wireInput.getInput();
            for (int i = 0; i < input.length; ++i)
            {
                wireInputList.add(DiagrammingRestBindingStub.toWire(input[i]));
            }
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams.localToWire");

            // Sends the operation by port and name, with the same context path for the request and
            // the reply. The reply comes back as Object and is cast below.
            innerReturn = restSender.invoke2(DIAGRAMMING_201507_PORT_NAME, "findDiagrams", wireInput, DIAGRAMMING_201507_CONTEXT_PATH, DIAGRAMMING_201507_CONTEXT_PATH);

            // The lock is taken only after the network call returns, so the model is held just for
            // building the response and the optional cache clearing.
            modelManager.lockModel();

            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams.wireToLocal");
            // The reply must be a 2015-07 FindDiagramResponse; any other type throws
            // ClassCastException before the cache step.
            response = DiagrammingRestBindingStub.toLocal(
                (com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramResponse) innerReturn, modelManager);
            // Anything except the exact string "true" clears the client data model. The clearing
            // happens after the response is built, so the returned arrays still hold their
            // references.
            if (!localConnection.getOption("OPT_CACHE_MODEL_OBJECTS").equals("true"))
                localConnection.getClientDataModel().removeAllObjects();
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams.wireToLocal");
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams");
        }
        finally
        {
            // Runs on success and on failure and undoes the push made at the start.
            restSender.popRequestId();
            modelManager.unlockModel();
        }

        return response;
    }
    
    // Operation queryDiagramElementsAssociatedWith
    @Override
    public Diagramming.ElementsResponse  queryDiagramElementsAssociatedWith(Diagramming.DiagramQueryAssociatedInputInfo [] input)
    {
        // Same sequence as findDiagrams. Each input is a DiagramQueryAssociatedInputInfo, and the
        // reply is converted as an ElementsResponse whose results each hold one element array.
        Diagramming.ElementsResponse response = null;

        try
        {
            restSender.pushRequestId();
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith");

            Object innerReturn = null;
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith.localToWire");

            // Wrapper built from the 2015-07 factory. Its input list is filled in place, one entry
            // per caller element.
            com.vallanor.schemas.diagramming._2015_07.diagramming.QueryDiagramElementsAssociatedWithInput wireInput = Diagramming_201507Factory.createQueryDiagramElementsAssociatedWithInput();
            java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryAssociatedInputInfo> wireInputList = wireInput.getInput();
            for (int i = 0; i < input.length; ++i)
            {
                wireInputList.add(DiagrammingRestBindingStub.toWire(input[i]));
            }
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith.localToWire");

            // The operation name string must match the server-side operation exactly, and it is
            // sent on the 2015-07 port.
            innerReturn = restSender.invoke2(DIAGRAMMING_201507_PORT_NAME, "queryDiagramElementsAssociatedWith", wireInput, DIAGRAMMING_201507_CONTEXT_PATH, DIAGRAMMING_201507_CONTEXT_PATH);

            modelManager.lockModel();

            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith.wireToLocal");
            // The reply is cast to ElementsResponse, which routes through the service-data load
            // and then the per-result ElementsOutput conversion.
            response = DiagrammingRestBindingStub.toLocal(
                (com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsResponse) innerReturn, modelManager);
            // Same cache rule as the other operations: the client data model is cleared unless
            // OPT_CACHE_MODEL_OBJECTS is exactly "true".
            if (!localConnection.getOption("OPT_CACHE_MODEL_OBJECTS").equals("true"))
                localConnection.getClientDataModel().removeAllObjects();
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith.wireToLocal");
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsAssociatedWith");
        }
        finally
        {
            restSender.popRequestId();
            modelManager.unlockModel();
        }

        return response;
    }
    
    // Operation queryDiagramElementsNotAssociated
    @Override
    public Diagramming.ElementsResponse  queryDiagramElementsNotAssociated(Diagramming.DiagramQueryInputInfo [] input)
    {
        // Takes DiagramQueryInputInfo entries, which hold one diagram and one context each, and
        // returns an ElementsResponse built the same way as the other element queries.
        Diagramming.ElementsResponse response = null;

        try
        {
            restSender.pushRequestId();
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated");

            Object innerReturn = null;
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated.localToWire");

            // The wrapper's input list receives one converted DiagramQueryInputInfo per caller
            // entry, in order.
            com.vallanor.schemas.diagramming._2015_07.diagramming.QueryDiagramElementsNotAssociatedInput wireInput = Diagramming_201507Factory.createQueryDiagramElementsNotAssociatedInput();
            java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryInputInfo> wireInputList = wireInput.getInput();
            for (int i = 0; i < input.length; ++i)
            {
                wireInputList.add(DiagrammingRestBindingStub.toWire(input[i]));
            }
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated.localToWire");

            // Sent on the 2015-07 port with the shared context path for both request and reply.
            innerReturn = restSender.invoke2(DIAGRAMMING_201507_PORT_NAME, "queryDiagramElementsNotAssociated", wireInput, DIAGRAMMING_201507_CONTEXT_PATH, DIAGRAMMING_201507_CONTEXT_PATH);

            modelManager.lockModel();

            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated.wireToLocal");
            // The ElementsResponse converter loads service data before results, all while the
            // model lock taken just above is held.
            response = DiagrammingRestBindingStub.toLocal(
                (com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsResponse) innerReturn, modelManager);
            if (!localConnection.getOption("OPT_CACHE_MODEL_OBJECTS").equals("true"))
                localConnection.getClientDataModel().removeAllObjects();
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated.wireToLocal");
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryDiagramElementsNotAssociated");
        }
        finally
        {
            restSender.popRequestId();
            modelManager.unlockModel();
        }

        return response;
    }
    
    // Operation queryElementsNotInDiagram
    @Override
    public Diagramming.ElementsResponse  queryElementsNotInDiagram(Diagramming.DiagramQueryNotAssociatedInputInfo [] input)
    {
        // Takes DiagramQueryNotAssociatedInputInfo entries, each with a diagrams list, a partition
        // and a context, and returns an ElementsResponse.
        Diagramming.ElementsResponse response = null;

        try
        {
            restSender.pushRequestId();
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram");

            Object innerReturn = null;
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram.localToWire");

            // Each entry passes through the converter that writes the diagrams list, then the
            // partition and context records.
            com.vallanor.schemas.diagramming._2015_07.diagramming.QueryElementsNotInDiagramInput wireInput = Diagramming_201507Factory.createQueryElementsNotInDiagramInput();
            java.util.List<com.vallanor.schemas.diagramming._2015_07.diagramming.DiagramQueryNotAssociatedInputInfo> wireInputList = wireInput.getInput();
            for (int i = 0; i < input.length; ++i)
            {
                wireInputList.add(DiagrammingRestBindingStub.toWire(input[i]));
            }
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram.localToWire");

            // Sent on the 2015-07 port under the operation name queryElementsNotInDiagram.
            innerReturn = restSender.invoke2(DIAGRAMMING_201507_PORT_NAME, "queryElementsNotInDiagram", wireInput, DIAGRAMMING_201507_CONTEXT_PATH, DIAGRAMMING_201507_CONTEXT_PATH);

            modelManager.lockModel();

            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram.wireToLocal");
            // The same ElementsResponse conversion as the two preceding queries, so all three
            // share one local result shape.
            response = DiagrammingRestBindingStub.toLocal(
                (com.vallanor.schemas.diagramming._2015_07.diagramming.ElementsResponse) innerReturn, modelManager);
            if (!localConnection.getOption("OPT_CACHE_MODEL_OBJECTS").equals("true"))
                localConnection.getClientDataModel().removeAllObjects();
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram.wireToLocal");
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.queryElementsNotInDiagram");
        }
        finally
        {
            restSender.popRequestId();
            modelManager.unlockModel();
        }

        return response;
    }
    

    //
    // 2017-05 Data Types and Operations
    //

    // Convert FindDiagramInputInfo2 to wire format
    public static com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagramInputInfo2
        toWire(com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2  local)
    {
        // Encodes two lists, elements and partitions, and then a single context. Both local arrays
        // must be non-null, and null entries in either become the fixed UID literal.
        com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagramInputInfo2 retVal
            = Diagramming_201705Factory.createFindDiagramInputInfo2();

        retVal.setClientId(local.clientId);

    	// Filled in place, like every other wire list in this binding. No setter is called for
    	// elements or partitions.
    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = retVal.getElements();

        for ( int i = 0; i < local.elements.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _element = null;

            _element = base_Factory.createModelObject();
            if (local.elements[i] == null)
            {
                _element.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _element.setUid(local.elements[i].getUid());
            }

            _elements.add(_element);
        }

    	// Converted independently of elements. Two elements and one partition yield two and one
    	// wire records, with no pairing between the lists.
    	java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _partitions = retVal.getPartitions();

        for ( int i = 0; i < local.partitions.length; ++i )
        {
            com.teamcenter.schemas.soa._2006_03.base.ModelObject _partition = null;

            _partition = base_Factory.createModelObject();
            if (local.partitions[i] == null)
            {
                _partition.setUid("AAAAAAAAAAAAAA");
            }
            else
            {
                _partition.setUid(local.partitions[i].getUid());
            }

            _partitions.add(_partition);
        }

        com.teamcenter.schemas.soa._2006_03.base.ModelObject _context = null;
        _context = base_Factory.createModelObject();
        if (local.context == null)
            _context.setUid("AAAAAAAAAAAAAA");
        else
            _context.setUid(local.context.getUid());

        retVal.setContext(_context);

        return retVal;
    }

    // Convert FindDiagramInputInfo2 to local format
    public static com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2
        toLocal(com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagramInputInfo2 wire, PopulateModel popModel)
    {
        // Rebuilds both lists in wire order. Elements are cast to POM_application_object and
        // partitions to Ptn0Partition.
        com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2 retVal = new  com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2();

        retVal.clientId = wire.getClientId();

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _elements = wire.getElements();

        // Elements here use the broader POM_application_object type, unlike the WorkspaceObject
        // element of the single-reference FindDiagramInputInfo.
        retVal.elements = new POM_application_object[_elements.size()];
        for (int i = 0; i < _elements.size(); ++i)
        {
            retVal.elements[i] = (POM_application_object) popModel.loadObjectData((_elements.get(i)));
        }

        java.util.List<com.teamcenter.schemas.soa._2006_03.base.ModelObject> _partitions = wire.getPartitions();

        retVal.partitions = new Ptn0Partition[_partitions.size()];
        for (int i = 0; i < _partitions.size(); ++i)
        {
            retVal.partitions[i] = (Ptn0Partition) popModel.loadObjectData((_partitions.get(i)));
        }

		// The context is resolved last and cast to ConfigurationContext.
		retVal.context = (ConfigurationContext) popModel.loadObjectData(wire.getContext());

        return retVal;
    }
    

    //
    // 2017-05 Services
    //

    // Operation findDiagrams2
    @Override
    public Diagramming.FindDiagramResponse  findDiagrams2(com.vallanor.services.strong.diagramming._2017_05.Diagramming.FindDiagramInputInfo2 [] input)
    {
        // Request side uses the 2017-05 factory, port and context path, while the result type and
        // reply conversion are the 2015-07 FindDiagramResponse ones.
        Diagramming.FindDiagramResponse response = null;

        try
        {
            restSender.pushRequestId();
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2");

            Object innerReturn = null;
            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2.localToWire");

            // Each FindDiagramInputInfo2 goes through the 2017-05 toWire overload, which sends
            // element and partition lists instead of single references.
            com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagrams2Input wireInput = Diagramming_201705Factory.createFindDiagrams2Input();
            java.util.List<com.vallanor.schemas.diagramming._2017_05.diagramming.FindDiagramInputInfo2> wireInputList = wireInput.getInput();
            for (int i = 0; i < input.length; ++i)
            {
                wireInputList.add(DiagrammingRestBindingStub.toWire(input[i]));
            }
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2.localToWire");

            // The 2017-05 context path also names the 2015-07 package, and the reply is handled
            // below as a 2015-07 FindDiagramResponse.
            innerReturn = restSender.invoke2(DIAGRAMMING_201705_PORT_NAME, "findDiagrams2", wireInput, DIAGRAMMING_201705_CONTEXT_PATH, DIAGRAMMING_201705_CONTEXT_PATH);

            modelManager.lockModel();

            Monitor.markStart("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2.wireToLocal");
            // Cast to the 2015-07 FindDiagramResponse, so the reply goes through the same
            // converter and result shape as findDiagrams.
            response = DiagrammingRestBindingStub.toLocal(
                (com.vallanor.schemas.diagramming._2015_07.diagramming.FindDiagramResponse) innerReturn, modelManager);
            // Same cache rule: unless the option is exactly "true", the client data model is
            // cleared after the response has been built.
            if (!localConnection.getOption("OPT_CACHE_MODEL_OBJECTS").equals("true"))
                localConnection.getClientDataModel().removeAllObjects();
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2.wireToLocal");
            Monitor.markEnd("com.vallanor.services.strong.diagramming.DiagrammingRestBindingStub.findDiagrams2");
        }
        finally
        {
            // Pops the request id and releases the model lock on both normal and exceptional
            // exits.
            restSender.popRequestId();
            modelManager.unlockModel();
        }

        return response;
    }
    

}
